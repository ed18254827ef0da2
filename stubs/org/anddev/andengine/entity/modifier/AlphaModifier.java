// Stand-in for AndEngine GLES1's AlphaModifier: it ends at its last alpha.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class AlphaModifier implements IEntityModifier {
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this.mToAlpha = pToAlpha;
	}

	@Override
	public void applyEndState(final Entity pEntity) {
		pEntity.setAlpha(this.mToAlpha);
	}
}
