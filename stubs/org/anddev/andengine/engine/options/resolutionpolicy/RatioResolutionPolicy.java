// Stand-in for AndEngine GLES1's RatioResolutionPolicy: the surface view fills its parent, so the ratio is not kept.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
