// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain View that draws nothing and hands touches to the scene.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	// The touch reaches the scene in camera coordinates.
	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		final Camera camera = this.mEngine.getEngineOptions().getCamera();
		final float x = pEvent.getX() * camera.getWidth() / this.getWidth();
		final float y = pEvent.getY() * camera.getHeight() / this.getHeight();
		this.mEngine.getScene().onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
		return true;
	}
}
