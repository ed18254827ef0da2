/*
 * Drives PG_GameTutor at difficulty 1. The tutor panel opens first and blocks the board, and a tap
 * on it or Back starts the match. After that, TutMsgText1 and TutMsgText2 explain each placement,
 * and spTutRow or spTutCol marks the line that scored. placeAfter sets up the board around player
 * 1's hand card so that a tap at (3, 3) completes a pair or a straight in the chosen line. The
 * tests also cover the end panel's Restart and Exit, Back on the end panel, and the interstitial,
 * which is shown only once across two restarts.
 */
package it.zaldalio.crossy.poker.cards.fight;

import static it.zaldalio.crossy.poker.cards.fight.Screen.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private static Board start() {
		return Board.start(PG_GameTutor.class, 1);
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Closes the tutor panel with a tap, which starts the match. */
	private static Board started() {
		// The tap lands on the centre of the panel, which closes it.
		Board b = start();
		Screen.tap(b.game, b.<Sprite>field("spriteTutor"));
		return b;
	}

	private static void assertMessages(Board b, String first, String second) {
		assertEquals(first, b.text("TutMsgText1"));
		assertEquals(second, b.text("TutMsgText2"));
	}

	@Test
	public void theTutorPanelOpensFirstAndTheBoardWaits() {
		Board b = start();
		Sprite panel = b.field("spriteTutor");

		// The panel's top sits at larbtnmenu.
		assertEquals(b.number("larbtnmenu"), panel.getY(), 0);
		List<String> shown = Screen.shownTexts(b.game);
		assertTrue(shown.contains(string(R.string.TUT_start1)));
		assertTrue(shown.contains(string(R.string.TUT_start2)));
		assertTrue(shown.contains(string(R.string.TUT_continue)));

		// the part of a cell that the panel leaves uncovered takes no touch either
		float x = b.cell(5, 3).getX() + b.cell(5, 3).getWidth() - 1;
		assertTrue(x > panel.getX() + panel.getWidth());
		// The tap lands 5 units below the top of the cell's uncovered right edge.
		Screen.tap(b.game, x, b.cell(5, 3).getY() + 5);
		assertEquals(0, b.placed());
		assertTrue(b.<Boolean>field("istutoropen"));
	}

	@Test
	@Config(qualifiers = "land")
	public void aLandscapeScreenGetsTheWideInstructions() {
		Board b = start();

		assertTrue(Screen.shownTexts(b.game).contains(string(R.string.TUT_start2H)));
	}

	@Test
	public void aTapOnThePanelOrBackStartsTheMatch() {
		Board b = started();
		assertFalse(b.<Boolean>field("istutoropen"));
		assertTrue(b.handAt(1));
		assertMessages(b, string(R.string.TUT_msg1_A), string(R.string.TUT_msg1_B));
		assertFalse(Screen.shownTexts(b.game).contains(string(R.string.TUT_start1)));

		// Back while the panel is open closes the panel and leaves the activity running.
		Board back = start();
		back.game.onBackPressed();
		assertFalse(back.game.isFinishing());
		assertTrue(back.handAt(1));
		assertMessages(back, string(R.string.TUT_msg1_A), string(R.string.TUT_msg1_B));
	}

	@Test
	public void eachPlacementIsExplainedAndAScoringRowFlashes() {
		Board b = started();

		// a card alone on an empty board scores nothing: the next turn gives the second hint
		b.tap(1, 1);
		// The count of 2 is player 1's card plus the computer's answer.
		assertEquals(2, b.placed());
		assertMessages(b, string(R.string.TUT_msg2_A), string(R.string.TUT_msg2_B));

		// Finds the first row and the first column that hold no card, so that no other card takes
		// part in the scoring.
		int row = 1, column = 1;
		while (lineUsed(b, 0, row)) {
			row++;
		}
		while (lineUsed(b, column, 0)) {
			column++;
		}
		int rank = b.hand().getCardNum();
		// Puts a card of the hand's rank, in the next suit, at the far end of the empty row: at
		// column 1 when the empty column is 5, so the two cells never meet. The tap then forms a
		// pair in the row worth 2, while the column stays at 0.
		b.put(column == 5 ? 1 : 5, row, Board.id(rank, b.hand().getSegno() % 4 + 1));
		b.tap(column, row);

		// The row highlight sits half a margin above the row.
		assertEquals(b.cell(1, row).getY() - b.number("margin") / 2, b.<Sprite>field("spTutRow").getY(), 0.01f);
		assertMessages(b, string(R.string.TUT_msg3_A), string(R.string.TUT_msg3_C).replace("PTS1", "2"));
	}

	/**
	 * With x 0 the whole row y is scanned, and with y 0 the whole column x.
	 */
	private static boolean lineUsed(Board b, int x, int y) {
		for (int i = 1; i <= 5; i++) {
			if (b.cell(x == 0 ? i : x, y == 0 ? i : y).getStatus() != 0) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theComputerAnswersToTheEndAndTheEndPanelRestartsOrExits() {
		Board b = started();
		b.tap(2, 2);
		assertEquals(2, b.placed());
		assertTrue(b.handAt(1));

		b.playToEnd();
		String rows = b.text("MatchScore1Text"), columns = b.text("MatchScore2Text");
		assertTrue(Screen.shownTexts(b.game).contains(string(R.string.GAME_over)));
		assertTrue(Screen.shownTexts(b.game).contains(rows + " - " + columns));
		// The stored Play count rises to 1, and TotScore1 equals the rows' points.
		assertEquals(1, option("Play"));
		assertEquals(Integer.parseInt(rows), b.<Integer>field("TotScore1").intValue());

		Screen.tap(b.game, b.<Sprite>field("btnRestart"));
		// A count of 1 means the computer opened the new match.
		assertEquals(1, b.placed());
		assertTrue(b.handAt(1));
		// the computer placed last this time, so player 1 opens the next match
		b.playToEnd();
		// Back on the end panel restarts with an empty board and player 1 to move, and does not
		// finish the activity.
		b.game.onBackPressed();
		assertEquals(0, b.placed());
		assertTrue(b.handAt(1));
		assertFalse(b.game.isFinishing());
		b.playToEnd();
		Screen.tap(b.game, b.<Sprite>field("btnExit"));
		assertTrue(b.game.isFinishing());
	}

	@Test
	public void anInterstitialShownAtOneRestartIsNotShownAgainAtTheNext() {
		Board b = started();
		// The ad is shown at the first restart and not at the second.
		Board.Ad ad = b.serveAd();
		b.playToEnd();
		Screen.tap(b.game, b.<Sprite>field("btnRestart"));
		assertEquals(1, ad.shows);

		b.playToEnd();
		Screen.tap(b.game, b.<Sprite>field("btnRestart"));
		assertEquals(1, ad.shows);
	}

	/**
	 * Player 1's card goes to (3, 3) after cards are put at {x, y, k}: k -1 is a card of its rank,
	 * k 0 to 3 the others of a straight that holds its rank, in mixed suits.
	 */
	private static Board placeAfter(int[][] cards) {
		Board b = started();
		int rank = b.hand().getCardNum(), suit = b.hand().getSegno();
		// low is rank - 2 clamped to 1..9, so the run low..low+4 fits within 1..13 and holds rank.
		// k 0 to 3 take the run's other ranks and skip over rank: rank 7 gives 5, 6, 8, 9; rank 1
		// gives 2, 3, 4, 5; rank 13 gives 9, 10, 11, 12.
		int low = Math.min(Math.max(rank - 2, 1), 9);
		for (int[] card : cards) {
			int r = card[2] < 0 ? rank : low + card[2] + (low + card[2] >= rank ? 1 : 0);
			// The suit is (suit + k + 1) % 4 + 1. k -1 gets the next suit, so that card differs
			// from the hand card, and k 0 to 3 get four different suits, so the cards never form a
			// flush.
			b.put(card[0], card[1], Board.id(r, (suit + card[2] + 1) % 4 + 1));
		}
		b.tap(3, 3);
		return b;
	}

	@Test
	public void theMessagesTellWhichLineGainedAndByHowMuch() {
		Board column = placeAfter(new int[][] {{3, 1, -1}});
		// A card of the same rank at (3, 1) makes a pair in column 3, so the column message
		// reports 2 and the column highlight starts half a margin left of column 3.
		assertMessages(column, string(R.string.TUT_msg3_B), string(R.string.TUT_msg3_D).replace("PTS2", "2"));
		assertEquals(column.cell(3, 1).getX() - column.number("margin") / 2, column.<Sprite>field("spTutCol").getX(), 0.01f);

		// the row makes a straight (8) and the column a pair (2), then the other way round
		int[][] straightInRow = {{1, 3, 0}, {2, 3, 1}, {4, 3, 2}, {5, 3, 3}, {3, 5, -1}};
		Board rowMore = placeAfter(straightInRow);
		int[][] straightInColumn = new int[5][];
		// Swapping x and y moves the same cards into column 3, with the pair in row 3.
		for (int i = 0; i < 5; i++) {
			straightInColumn[i] = new int[] {straightInRow[i][1], straightInRow[i][0], straightInRow[i][2]};
		}
		Board columnMore = placeAfter(straightInColumn);
		String rowGain = string(R.string.TUT_msg3_C), columnGain = string(R.string.TUT_msg3_D);
		// The line that gains more gets the first message, which is followed by the row's gain.
		// The second message gives the column's gain.
		assertMessages(rowMore, string(R.string.TUT_msg3_A) + rowGain.replace("PTS1", "8"), columnGain.replace("PTS2", "2"));
		assertMessages(columnMore, string(R.string.TUT_msg3_B) + rowGain.replace("PTS1", "2"), columnGain.replace("PTS2", "8"));
	}
}
