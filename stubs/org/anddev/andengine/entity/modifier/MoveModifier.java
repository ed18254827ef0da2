// Stand-in for AndEngine GLES1's MoveModifier: it ends at its last position.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class MoveModifier implements IEntityModifier {
	private final float mToX;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this.mToX = pToX;
		this.mToY = pToY;
	}

	@Override
	public void applyEndState(final Entity pEntity) {
		pEntity.setPosition(this.mToX, this.mToY);
	}
}
