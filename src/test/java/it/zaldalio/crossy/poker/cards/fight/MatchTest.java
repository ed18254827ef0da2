/*
 * Drives PG_Game1player through Board and Screen: taps and drags move cards, and reflection reads
 * cells, hands, scores and flags. The tests cover where a card may go, the scoring of each
 * placement, the computer's answer at difficulty 3, the end panel and the stored play count, Back,
 * how often the interstitial is shown, and the landscape layout. Stored options are set through
 * Screen.setOption before the activity is built, so the activity reads them when it starts.
 */
package it.zaldalio.crossy.poker.cards.fight;

import static it.zaldalio.crossy.poker.cards.fight.Screen.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCarta;
import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCasella;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	/**
	 * The menu's Easy, Medium and Hard buttons start difficulties 1, 2 and 3, and Board.start
	 * stores the difficulty before the activity is built.
	 */
	private static Board start(int difficulty) {
		return Board.start(PG_Game1player.class, difficulty);
	}

	/**
	 * Looks among the direct children of the content view's first child for the AdView, and fails
	 * when none is there.
	 */
	private static View banner(Board b) {
		ViewGroup frame = (ViewGroup) ((ViewGroup) b.game.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof AdView) {
				return frame.getChildAt(i);
			}
		}
		throw new AssertionError("no banner");
	}

	@Test
	public void theDealtCardIsPlacedByATapOrByDraggingItOntoAnEmptyCell() {
		Board b = start(1);
		assertTrue(b.handAt(1));
		ClassSpriteCarta first = b.hand();

		b.tap(1, 1);
		assertEquals(first.getCard(), b.cell(1, 1).getCard());
		// The placed card takes the cell's top-left position.
		assertEquals(b.cell(1, 1).getX(), first.getX(), 0);
		assertEquals(b.cell(1, 1).getY(), first.getY(), 0);

		// a tap or a drop on an occupied cell, or a drop off the board, leaves the card at the hand
		ClassSpriteCarta second = b.hand();
		// Each rejected move below must leave this count unchanged.
		int placed = b.placed();
		b.tap(1, 1);
		b.dragTo(1, 1, 1);
		// Camera point (1, 1) is the top-left corner of the screen.
		b.drag(1, 1, 1);
		assertSame(second, b.hand());
		assertTrue(b.handAt(1));
		assertEquals(placed, b.placed());

		int[] empty = b.firstEmpty();
		b.dragTo(1, empty[0], empty[1]);
		assertEquals(second.getCard(), b.cell(empty[0], empty[1]).getCard());
		assertEquals(b.cell(empty[0], empty[1]).getX(), second.getX(), 0);
	}

	@Test
	public void eachPlacementScoresItsRowAndColumn() {
		Board b = start(3);
		// The card put at (1, 2) has the hand card's rank and the next suit (4 wraps to 1), so it
		// is never the same card. The computer is dealt rank (rank + 5) % 13 + 1, which never
		// equals rank: for rank 8 that is 1.
		int rank = b.hand().getCardNum(), suit = b.hand().getSegno();
		b.put(1, 2, Board.id(rank, suit % 4 + 1));
		b.deal(Board.id((rank + 5) % 13 + 1, suit % 4 + 1));

		// Player 1's card pairs with (1, 2) in row 2, which scores 2. The computer's card matches
		// neither rank, so the columns' total stays at 0.
		b.tap(3, 2);

		assertEquals("2", b.rowPoints(2));
		assertEquals("0", b.columnPoints(3));
		assertEquals(0, b.<List<Sprite>>field("vFrecceRighe").get(1).getAlpha(), 0);
		assertEquals(0, b.<List<Sprite>>field("vFrecceColonne").get(2).getAlpha(), 0);
		assertEquals("2", b.text("MatchScore1Text"));
		assertEquals("0", b.text("MatchScore2Text"));
	}

	@Test
	public void theComputerAnswersAtOnceWithACellThatRaisesItsColumnNotTheRow() {
		Board b = start(3);
		ClassSpriteCarta mine = b.hand();
		// The computer's rank is one above player 1's, wrapping K to A, so the tap at (5, 5) pairs
		// nothing.
		int rank = mine.getCardNum() % 13 + 1;
		// a card of the computer's rank in column 3, another in row 2 (and column 1)
		b.put(3, 1, Board.id(rank, 3));
		b.put(1, 2, Board.id(rank, 2));
		b.deal(Board.id(rank, 1));

		b.tap(5, 5);

		assertEquals(3, b.<Integer>field("difficLev").intValue());
		// The cell index turns into coordinates row by row: for example, index 12 gives x 3 and y
		// 3.
		int answer = b.cells().indexOf(cellOf(b, Board.id(rank, 1)));
		int x = answer % 5 + 1, y = answer / 5 + 1;
		assertTrue(y != 2);
		assertEquals("2", b.columnPoints(x));
		assertEquals("", b.rowPoints(2));
		assertEquals(1, b.turn());
		assertTrue(b.handAt(1));
		assertNotSame(mine, b.hand());
	}

	/**
	 * Finds the cell that holds a card by id, and fails when the card has not been placed.
	 */
	private static ClassSpriteCasella cellOf(Board b, int card) {
		for (ClassSpriteCasella c : b.cells()) {
			if (c.getCard() == card) {
				return c;
			}
		}
		throw new AssertionError("card " + card + " not on the board");
	}

	@Test
	public void after25PlacementsTheEndPanelShowsAndTheMatchIsCounted() {
		Board b = start(1);
		// The banner stays hidden during a match and shows on the end panel.
		assertEquals(View.GONE, banner(b).getVisibility());

		b.playToEnd();

		String rows = b.text("MatchScore1Text"), columns = b.text("MatchScore2Text");
		assertTrue(Screen.shownTexts(b.game).contains("Game over"));
		assertTrue(Screen.shownTexts(b.game).contains(rows + " - " + columns));
		assertEquals(View.VISIBLE, banner(b).getVisibility());
		// A finished match adds 1 to the stored Play count.
		assertEquals(1, option("Play"));
		// Under the default score type 0, each total grows by that match's points.
		assertEquals(Integer.parseInt(rows), b.<Integer>field("TotScore1").intValue());
		assertEquals(Integer.parseInt(columns), b.<Integer>field("TotScore2").intValue());

		// restart: the computer, which did not place last, opens the new match at once
		Screen.tap(b.game, b.<Sprite>field("btnRestart"));
		// A count of 1 is the computer's opening card, and the turn is already back with player 1.
		assertEquals(1, b.placed());
		assertEquals(1, b.turn());
		assertTrue(b.handAt(1));
		assertEquals(View.GONE, banner(b).getVisibility());
		assertFalse(Screen.shownTexts(b.game).contains("Game over"));
		assertEquals(rows, b.text("Points1Text"));
		assertEquals(columns, b.text("Points2Text"));
	}

	@Test
	public void matchesWonCountOnlyTheHigherTotal() {
		// With score type 1 a total counts matches won: for example, rows 20 against columns 14
		// gives TotScore1 1 and TotScore2 0, and a tie gives 0 to both.
		Screen.setOption("Score", 1);
		Board b = start(1);

		b.playToEnd();

		int rows = Integer.parseInt(b.text("MatchScore1Text")), columns = Integer.parseInt(b.text("MatchScore2Text"));
		assertEquals(rows > columns ? 1 : 0, b.<Integer>field("TotScore1").intValue());
		assertEquals(columns > rows ? 1 : 0, b.<Integer>field("TotScore2").intValue());
	}

	@Test
	public void onTheThirdPlayBackRestartsAndPlayGoesOnWithNoInterstitial() {
		// Play starts at 2, so the finished match makes it 3.
		Screen.setOption("Play", 2);
		Board b = start(2);
		b.playToEnd();
		assertEquals(3, option("Play"));

		b.game.onBackPressed();

		assertFalse(b.game.isFinishing());
		assertEquals(1, b.placed());
		int[] free = b.firstEmpty();
		// One tap adds player 1's card and the computer's answer, taking the count from 1 to 3.
		b.tap(free[0], free[1]);
		assertEquals(3, b.placed());
	}

	@Test
	public void anInterstitialShownAfterTheThirdPlayIsNotShownAgainAfterTheSixth() {
		Screen.setOption("Play", 2);
		Board b = start(2);
		// The served Ad is dismissed as soon as it is shown, so play goes on after each show.
		Board.Ad ad = b.serveAd();
		b.playToEnd();
		b.game.onBackPressed();
		assertEquals(1, ad.shows);

		// Plays 4, 5 and 6 each end with Back on the end panel, and the show count stays at 1.
		for (int play = 4; play <= 6; play++) {
			b.playToEnd();
			b.game.onBackPressed();
		}
		assertEquals(6, option("Play"));
		assertEquals(1, ad.shows);
	}

	@Test
	public void exitOnTheEndPanelAndBackDuringAMatchLeave() {
		Board ended = start(1);
		ended.playToEnd();
		Screen.tap(ended.game, ended.<Sprite>field("btnExit"));
		assertTrue(ended.game.isFinishing());

		Board playing = start(1);
		playing.game.onBackPressed();
		assertTrue(playing.game.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapePutsTheHandsBesideTheBoard() {
		Board b = start(1);

		assertTrue(b.<Boolean>field("isHor"));
		// larcas is compared as the width of a cell: hand 1 lies wholly to the left of column 1,
		// and hand 2 starts past the right edge of column 5.
		assertTrue(b.number("Xcard1") + b.number("larcas") < b.cell(1, 1).getX());
		assertTrue(b.number("Xcard2") > b.cell(5, 1).getX() + b.number("larcas"));
		b.dragTo(1, 2, 2);
		// The count of 2 is player 1's card plus the computer's answer.
		assertEquals(2, b.placed());
		assertEquals(b.cell(2, 2).getX(), b.card(b.cell(2, 2).getCard()).getX(), 0);
	}
}
