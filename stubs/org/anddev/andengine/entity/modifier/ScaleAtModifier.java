// Stand-in for AndEngine GLES1's ScaleAtModifier: it ends at its last scale.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class ScaleAtModifier implements IEntityModifier {
	private final float mToScale;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY) {
		this.mToScale = pToScale;
	}

	@Override
	public void applyEndState(final Entity pEntity) {
		pEntity.setScale(this.mToScale);
	}
}
