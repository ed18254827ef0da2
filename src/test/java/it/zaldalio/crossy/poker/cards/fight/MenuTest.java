/*
 * Starts PG_Menu and checks, through Screen, what its scene shows and what each tap starts: the
 * main buttons, the one-player list, the credits and settings panels, stored options and the rate
 * prompt. assertShows compares sets, so order and repeats do not matter. assertStarted reads the
 * next started intent and the difficulty stored on AppVariables, and the rate prompt is tracked
 * through Robolectric's list of shown dialogs.
 */
package it.zaldalio.crossy.poker.cards.fight;

import static it.zaldalio.crossy.poker.cards.fight.Screen.option;
import static it.zaldalio.crossy.poker.cards.fight.Screen.shownTexts;
import static it.zaldalio.crossy.poker.cards.fight.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static final List<String> MAIN = Arrays.asList("1 Player", "2 Players", "Credits", "Options");

	/**
	 * shownTexts leaves out empty texts and any text not wholly inside the camera, so hidden
	 * buttons drop out of the set.
	 */
	private static void assertShows(List<String> expected, PG_Menu menu) {
		assertEquals(new HashSet<>(expected), new HashSet<>(shownTexts(menu)));
	}

	private static PG_Menu start() {
		return Robolectric.buildActivity(PG_Menu.class).setup().get();
	}

	private static AppVariables app() {
		return (AppVariables) RuntimeEnvironment.getApplication();
	}

	private static String string(int id) {
		return app().getString(id);
	}

	/**
	 * getNextStartedActivity consumes the intent, so each call checks one start. It returns null
	 * when nothing was started, which makes this helper throw.
	 */
	private static void assertStarted(Activity from, Class<?> activity, int difficulty) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(activity.getName(), started.getComponent().getClassName());
		assertEquals(difficulty, app().getDiffLevel());
	}

	@Test
	public void firstStartSeedsTheStoreAndShowsTheMainButtons() {
		PG_Menu menu = start();

		assertEquals(AppVariables.class, menu.getApplication().getClass());
		assertEquals("V", app().getlandOr());
		assertShows(MAIN, menu);
		// the seeded options reach the settings panel: sound on, music off, points added
		assertEquals(0.9f, menu.spriteSound.getAlpha(), 0);
		assertEquals(0.3f, menu.spriteMusic.getAlpha(), 0);
		assertEquals(string(R.string.SET_scoretype0), menu.ScoreTypeText.getText());
		// After the first start, Rated holds 1 and Play holds 0.
		assertEquals(1, option("Rated"));
		assertEquals(0, option("Play"));
		assertEquals(0.14f, menu.larbtndown, 0);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeLaysTheButtonsInTwoColumns() {
		PG_Menu menu = start();
		// Buttons 2 and 4 must end left of the middle, and buttons 3 and 5 must start right of it.
		float half = menu.gParam.CAMERA_WIDTH / 2f;

		assertEquals("H", app().getlandOr());
		assertEquals(0.1f, menu.larbtndown, 0);
		assertShows(MAIN, menu);
		assertTrue(menu.btnEnterLink2.getX() + menu.btnEnterLink2.getWidth() < half);
		assertTrue(menu.btnEnterLink4.getX() + menu.btnEnterLink4.getWidth() < half);
		assertTrue(menu.btnEnterLink3.getX() > half);
		assertTrue(menu.btnEnterLink5.getX() > half);
	}

	@Test
	public void onePlayerListStartsTheTutorialAndEachStrength() {
		PG_Menu menu = start();
		// The rows of main buttons 2 and 5 are recorded so the list's first and fourth entries can
		// be checked against them.
		float row2 = menu.btnEnterLink2.getY();
		float row5 = menu.btnEnterLink5.getY();

		tap(menu, menu.btnEnterLink2);
		assertShows(Arrays.asList("Tutorial", "Easy", "Medium", "Hard"), menu);
		assertEquals(row2, menu.btnEntersubLink1.getY(), 0);
		assertEquals(row5, menu.btnEntersubLink4.getY(), 0);

		// The list stays open after each start, so the next tap reaches the next entry: Tutorial
		// starts the tutor at 1, then Easy, Medium and Hard start the match at 1, 2 and 3.
		tap(menu, menu.btnEntersubLink1);
		assertStarted(menu, PG_GameTutor.class, 1);
		tap(menu, menu.btnEntersubLink2);
		assertStarted(menu, PG_Game1player.class, 1);
		tap(menu, menu.btnEntersubLink3);
		assertStarted(menu, PG_Game1player.class, 2);
		tap(menu, menu.btnEntersubLink4);
		assertStarted(menu, PG_Game1player.class, 3);

		// Both the arrow and Back return to the main buttons without finishing the activity.
		tap(menu, menu.H_arrow);
		assertShows(MAIN, menu);
		tap(menu, menu.btnEnterLink2);
		menu.onBackPressed();
		assertShows(MAIN, menu);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void twoPlayersStartsAMatchWithNoComputer() {
		PG_Menu menu = start();

		tap(menu, menu.btnEnterLink3);

		// Two players stores difficulty -1.
		assertStarted(menu, PG_Game1player.class, -1);
	}

	@Test
	public void creditsPanelBlocksTheMenuUntilATapClosesIt() {
		PG_Menu menu = start();
		// This point lies 10 units inside the 2 Players button and is taken before the panel
		// covers it.
		float x = menu.btnEnterLink3.getX() + 10, y = menu.btnEnterLink3.getY() + 10;

		tap(menu, menu.btnEnterLink4);
		List<String> shown = shownTexts(menu);
		assertTrue(shown.contains(string(R.string.CRED_str)));
		assertTrue(shown.contains(string(R.string.CRED_pts)));
		// The last text in walk order must end with the last credits detail.
		assertTrue(shown.get(shown.size() - 1).endsWith(string(R.string.CRED_pts_det9)));
		assertFalse(shown.contains("2 Players"));

		// where the 2 players button stood, the touch reaches the panel, and lifting closes it
		Screen.touch(menu, MotionEvent.ACTION_DOWN, x, y);
		// Pressing down alone starts nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
		Screen.touch(menu, MotionEvent.ACTION_UP, x, y);
		assertShows(MAIN, menu);

		// Once the panel is closed, the same button starts a match again.
		tap(menu, menu.btnEnterLink3);
		assertStarted(menu, PG_Game1player.class, -1);
	}

	@Test
	public void creditsAndSettingsCloseOnAnUpwardSwipe() {
		PG_Menu menu = start();

		tap(menu, menu.btnEnterLink4);
		// The swipe runs up from the panel's centre by a fifth of the camera height.
		Screen.swipeUp(menu, menu.spriteCredits, menu.gParam.CAMERA_HEIGHT / 5f);
		assertShows(MAIN, menu);

		tap(menu, menu.btnEnterLink5);
		Screen.swipeUp(menu, menu.spritesettings, menu.gParam.CAMERA_HEIGHT / 5f);
		assertShows(MAIN, menu);
		assertFalse(menu.issettingsopen);
	}

	@Test
	public void optionsAreSwitchedStoredAndReadByTheNextStart() {
		PG_Menu menu = start();

		tap(menu, menu.btnEnterLink5);
		assertTrue(shownTexts(menu).contains(string(R.string.SET_scoretype)));
		// Each switch is stored as soon as it is tapped: music goes to 1, sound to 0, and score
		// type to 1.
		tap(menu, menu.spriteMusic);
		assertEquals(0.9f, menu.spriteMusic.getAlpha(), 0);
		assertEquals(1, option("Music"));
		tap(menu, menu.spriteSound);
		assertEquals(0.3f, menu.spriteSound.getAlpha(), 0);
		assertEquals(0, option("Sound"));
		tap(menu, menu.ScoreTypeText);
		assertEquals(string(R.string.SET_scoretype1), menu.ScoreTypeText.getText());
		assertEquals(1, option("Score"));

		// A new menu and a new match both read the stored values: sumType 1, music 1 and sound 0.
		PG_Menu next = start();
		assertEquals(0.9f, next.spriteMusic.getAlpha(), 0);
		assertEquals(0.3f, next.spriteSound.getAlpha(), 0);
		assertEquals(string(R.string.SET_scoretype1), next.ScoreTypeText.getText());
		PG_Game1player game = Robolectric.buildActivity(PG_Game1player.class).setup().get();
		assertEquals(1, game.sumType);
		assertEquals(1, game.isMusicActive);
		assertEquals(0, game.isSoundActive);

		// a tap on the panel away from its controls closes it
		tap(menu, menu.spritesettings.getSceneX() + 5, menu.spritesettings.getSceneY() + 5);
		assertShows(MAIN, menu);
	}

	@Test
	public void eachSettingsControlSwitchesBothWays() {
		PG_Menu menu = start();
		tap(menu, menu.btnEnterLink5);

		tap(menu, menu.spriteMusic);
		tap(menu, menu.spriteMusic);
		assertEquals(0.3f, menu.spriteMusic.getAlpha(), 0);
		assertEquals(0, option("Music"));
		tap(menu, menu.spriteSound);
		tap(menu, menu.spriteSound);
		assertEquals(0.9f, menu.spriteSound.getAlpha(), 0);
		assertEquals(1, option("Sound"));

		// There are two score types, so either arrow switches between 0 and 1.
		tap(menu, menu.oArrowL);
		assertEquals(string(R.string.SET_scoretype1), menu.ScoreTypeText.getText());
		assertEquals(1, option("Score"));
		// the arrows follow the text's new edges, and the right one still switches it back
		assertEquals(menu.ScoreTypeText.getX() + menu.ScoreTypeText.getWidth(), menu.oArrowR.getX(), 0.01f);
		tap(menu, menu.oArrowR);
		assertEquals(string(R.string.SET_scoretype0), menu.ScoreTypeText.getText());
		assertEquals(0, option("Score"));
		assertTrue(menu.issettingsopen);
	}

	/**
	 * Searches the view tree depth-first for a Button whose text matches exactly, and returns null
	 * when there is none.
	 */
	private static Button dialogButton(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = dialogButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Records how many dialogs have been shown so far. Two starts add none, and the third adds
	 * exactly one, which must still be showing.
	 */
	private static Dialog rateDialogAfterThreeStarts() {
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void rateNowOpensTheStorePageAndThePromptNeverReturns() {
		Dialog dialog = rateDialogAfterThreeStarts();
		assertEquals(string(R.string.RATE_title), shadowOf(dialog).getTitle().toString());
		// The question text is the first child of the parent of the Now button.
		TextView ask = (TextView) ((ViewGroup) dialogButton(dialog.getWindow().getDecorView(), string(R.string.RATE_opt1)).getParent()).getChildAt(0);
		assertEquals(string(R.string.RATE_ask), ask.getText().toString());

		dialogButton(dialog.getWindow().getDecorView(), string(R.string.RATE_opt1)).performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// After Now, Rated holds -1 and the dialog closes.
		assertEquals(-1, option("Rated"));
		assertFalse(dialog.isShowing());

		// Four more starts open no new dialog, so the latest is still the same one.
		for (int i = 0; i < 4; i++) {
			start();
		}
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void laterCountsAgainAndNeverStopsThePrompt() {
		// Later resets Rated to 0, and three more starts prompt again.
		dialogButton(rateDialogAfterThreeStarts().getWindow().getDecorView(), string(R.string.RATE_opt2)).performClick();
		assertEquals(0, option("Rated"));

		Dialog never = rateDialogAfterThreeStarts();
		dialogButton(never.getWindow().getDecorView(), string(R.string.RATE_opt3)).performClick();
		// Never stores -2, and four later starts bring no new prompt.
		assertEquals(-2, option("Rated"));
		for (int i = 0; i < 4; i++) {
			start();
		}
		assertSame(never, ShadowDialog.getLatestDialog());
	}

	@Test
	public void moreThanTenPlaysPromptsAtTheNextStart() {
		// The first start seeds the store. At the second start only two starts have been counted,
		// so the prompt comes from Play being above 10.
		start();
		Screen.setOption("Play", 11);

		start();

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backClosesOnlyTheOpenPanelAndLeavesFromTheMenu() {
		// Back closes credits, then settings, and only from the main buttons does it finish the
		// activity.
		PG_Menu menu = start();

		tap(menu, menu.btnEnterLink4);
		menu.onBackPressed();
		assertShows(MAIN, menu);
		tap(menu, menu.btnEnterLink5);
		menu.onBackPressed();
		assertShows(MAIN, menu);
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}
}
