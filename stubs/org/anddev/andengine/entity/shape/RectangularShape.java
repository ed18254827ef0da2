// Stand-in for AndEngine GLES1's RectangularShape: an entity with a size that can take touches.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity {
	private float mWidth;
	private float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	/**
	 * Only position and size count here; AndEngine's check also follows the shape's scale and
	 * rotation.
	 */
	public boolean contains(final float pSceneX, final float pSceneY) {
		final float left = this.getSceneX();
		final float top = this.getSceneY();
		return pSceneX >= left && pSceneX < left + this.mWidth && pSceneY >= top && pSceneY < top + this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
