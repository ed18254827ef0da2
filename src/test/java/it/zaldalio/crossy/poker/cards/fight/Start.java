/*
 * Resolves the package's launch intent to its activity class, builds that activity with the intent
 * under Robolectric, and prints the application class, the launcher and each text the menu shows.
 * The test has no assertions; it fails only when a step throws, for example when there is no
 * launch intent or the launcher is not a BaseGameActivity.
 */
package it.zaldalio.crossy.poker.cards.fight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric hosts the app's launcher activity, and what its menu shows is printed. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		BaseGameActivity menu = (BaseGameActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + "; the menu shows:");
		for (String label : Screen.shownTexts(menu)) {
			System.out.println("  [" + label + "]");
		}
	}
}
