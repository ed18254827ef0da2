/*
 * Holds scene settings: the background colour as 0..1 float channels, plus camera size and speed
 * limits. The constructor reads the default display's pixel size and sets the camera to match it,
 * replacing the 1280x720 defaults.
 */
package it.zaldalio.crossy.poker.cards.fight.global;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class GlobalParameters {
	/**
	 * Hex bytes are scaled to 0..1; for example, 0xD0 is 208, and 208/255 gives about 0.816 for
	 * red.
	 */
	public final float SCENE_BKG_COLOR_RED = 0xD0 / 255.0f;
	public final float SCENE_BKG_COLOR_GREEN = 0xDE / 255.0f;
	public final float SCENE_BKG_COLOR_BLUE = 0xF7 / 255.0f;
	public int CAMERA_WIDTH = 1280;
	public int CAMERA_HEIGHT = 720;
	public int DEVICE_WIDTH = 1280;
	public int DEVICE_HEIGHT = 720;
	public float CAMERA_MAX_VELOCITY_X = 100;
	public float CAMERA_MAX_VELOCITY_Y = 100;
	public float CAMERA_MAX_VELOCITY_ZOOM = 100;
	
	public GlobalParameters(Context ctx) {
		Display display = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DEVICE_WIDTH = display.getWidth();
		DEVICE_HEIGHT = display.getHeight();
		CAMERA_WIDTH = DEVICE_WIDTH;
		CAMERA_HEIGHT = DEVICE_HEIGHT;
	}
}
