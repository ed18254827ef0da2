/*
 * Helpers that act on a BaseGameActivity as a user would. shownTexts walks the AndEngine scene and
 * keeps each non-empty Text that lies wholly inside the camera. touch converts a point in camera
 * coordinates to render-surface pixels and dispatches a MotionEvent, and tap, drag and swipeUp
 * build on it. option and setOption each open their own DatabaseHelper on the application context
 * and close it when done.
 */
package it.zaldalio.crossy.poker.cards.fight;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import it.zaldalio.crossy.poker.cards.fight.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** What a user of a game screen sees and does: the texts inside the camera, touches on the render surface, and what is stored. */
final class Screen {
	private Screen() {
	}

	static List<String> shownTexts(BaseGameActivity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getEngine().getScene(), camera(activity), texts);
		return texts;
	}

	/**
	 * The walk is depth-first in child order: a text is added before any text among its own
	 * children, so later entries come from deeper or later children.
	 */
	private static void collect(Entity entity, Camera camera, List<String> texts) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			Entity child = entity.getChild(i);
			if (child instanceof Text && onScreen((Text) child, camera) && !((Text) child).getText().isEmpty()) {
				texts.add(((Text) child).getText());
			}
			collect(child, camera, texts);
		}
	}

	/**
	 * The shape must be entirely inside the camera; a text that sticks out past any edge is not
	 * counted. Scene coordinates are used, so parent offsets are included.
	 */
	private static boolean onScreen(RectangularShape shape, Camera camera) {
		return shape.getSceneX() >= 0 && shape.getSceneY() >= 0
				&& shape.getSceneX() + shape.getWidth() <= camera.getWidth() && shape.getSceneY() + shape.getHeight() <= camera.getHeight();
	}

	private static Camera camera(BaseGameActivity activity) {
		return activity.getEngine().getEngineOptions().getCamera();
	}

	/** A touch on the render surface at a point given in camera coordinates. */
	static void touch(BaseGameActivity activity, int action, float x, float y) {
		// The render surface is taken to be the first child of the content view's first child.
		View surface = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		Camera camera = camera(activity);
		long now = SystemClock.uptimeMillis();
		// Camera units are scaled to surface pixels. For example, with a camera 480 wide and a
		// surface 960 pixels wide, x 100 becomes 200. Down time and event time are the same
		// instant, and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * surface.getWidth() / camera.getWidth(), y * surface.getHeight() / camera.getHeight(), 0);
		surface.dispatchTouchEvent(event);
		// The event goes back to the pool once the dispatch returns.
		event.recycle();
	}

	static void tap(BaseGameActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(BaseGameActivity activity, RectangularShape shape) {
		// The tap lands on the centre of the shape.
		tap(activity, shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
	}

	static void drag(BaseGameActivity activity, float fromX, float fromY, float toX, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
		// A single MOVE jumps straight to the target, with no points in between.
		touch(activity, MotionEvent.ACTION_MOVE, toX, toY);
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
	}

	static void swipeUp(BaseGameActivity activity, RectangularShape shape, float distance) {
		float x = shape.getSceneX() + shape.getWidth() / 2;
		float y = shape.getSceneY() + shape.getHeight() / 2;
		// Scene y grows downward, so subtracting the distance moves the touch up.
		drag(activity, x, y, x, y - distance);
	}

	/** The stored value of a level-0 option, as the activities read it. */
	static int option(String name) {
		DatabaseHelper helper = new DatabaseHelper(AppVariables.getContext());
		// The cursor closes before the finally block closes the helper. If no row matches the
		// name, the AssertionError below is thrown.
		try (Cursor c = helper.getOptions()) {
			while (c.moveToNext()) {
				if (c.getString(2).equals(name)) {
					return c.getInt(3);
				}
			}
		} finally {
			helper.close();
		}
		throw new AssertionError("no option " + name);
	}

	static void setOption(String name, int value) {
		DatabaseHelper helper = new DatabaseHelper(AppVariables.getContext());
		// The boolean result is not checked, so an unknown name leaves the store as it was.
		helper.updOptions(helper.getWritableDatabase(), name, value);
		helper.close();
	}
}
