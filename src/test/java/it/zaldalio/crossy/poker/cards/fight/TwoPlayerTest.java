/*
 * Plays whole matches through the Board helper under Robolectric. After each move it checks whose
 * turn it is by the labels' colours, the hand shown and which side's line markers are at full
 * alpha. Two people place 25 cards, by tap or by drag, until game over, and a restart then gives
 * the first move to player 2. A second test compares one move against a person with one against
 * the computer.
 */
package it.zaldalio.crossy.poker.cards.fight;

import static it.zaldalio.crossy.poker.cards.fight.Screen.option;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCarta;

import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
	/**
	 * assertColour compares with a delta of 0, so each channel must equal the colour set on the
	 * label exactly.
	 */
	private static final float[] ORANGE = {0.831f, 0.262f, 0}, BLUE = {0.121f, 0.325f, 0.545f}, GREY = {0.5f, 0.5f, 0.5f};

	private static void assertColour(float[] colour, Entity entity) {
		assertEquals(colour[0], entity.getRed(), 0);
		assertEquals(colour[1], entity.getGreen(), 0);
		assertEquals(colour[2], entity.getBlue(), 0);
	}

	/** Each line shows its arrow or, once scored, its points: the side to move's at full alpha, the other's dimmed. */
	private static void assertLines(Board b, String arrows, String points, float alpha) {
		List<Sprite> arrow = b.field(arrows);
		List<ChangeableText> text = b.field(points);
		for (int i = 0; i < 5; i++) {
			// An arrow at alpha 0 marks a scored line, so that line's points text is checked
			// instead.
			assertEquals(alpha, arrow.get(i).getAlpha() != 0 ? arrow.get(i).getAlpha() : text.get(i).getAlpha(), 0.001f);
		}
	}

	private static void assertToMove(Board b, int player) {
		assertEquals(player, b.turn());
		assertTrue(b.handAt(player));
		assertColour(player == 1 ? ORANGE : GREY, b.field("Pl1Text"));
		assertColour(player == 1 ? GREY : BLUE, b.field("MatchScore2Text"));
		// Rows belong to player 1 and columns to player 2, at alpha 1 for the side to move and 0.3
		// otherwise.
		assertLines(b, "vFrecceRighe", "vPuntiRighe", player == 1 ? 1 : 0.3f);
		assertLines(b, "vFrecceColonne", "vPuntiColonne", player == 2 ? 1 : 0.3f);
	}

	@Test
	public void twoPeoplePlaceAWholeMatchByHandAndTheOtherOpensTheNext() {
		Board b = Board.start(PG_Game1player.class, -1);
		assertToMove(b, 1);

		// These 24 placements and the one tap after the loop fill 25 cells; n = 3, 7, ..., 23 are
		// drags, six in all, and the rest are taps.
		for (int n = 0; n < 24; n++) {
			int player = b.turn();
			int[] cell = b.firstEmpty();
			if (player == 2) {
				// player 2's card is not taken from player 1's hand, and a drop off the board brings it back
				b.drag(1, b.cell(cell[0], cell[1]).getX() + 1, b.cell(cell[0], cell[1]).getY() + 1);
				b.drag(2, 1, 1);
				assertEquals(n, b.placed());
				assertToMove(b, 2);
			}
			if (n % 4 == 3) {
				b.dragTo(player, cell[0], cell[1]);
			} else {
				b.tap(cell[0], cell[1]);
			}
			assertEquals(n + 1, b.placed());
			assertToMove(b, 3 - player);
		}
		int[] last = b.firstEmpty();
		b.tap(last[0], last[1]);

		assertTrue(Screen.shownTexts(b.game).contains("Game over"));
		assertEquals(1, option("Play"));
		assertEquals(Integer.parseInt(b.text("MatchScore1Text")), b.<Integer>field("TotScore1").intValue());

		// Restarting empties the board and hands the opening move to player 2, who did not open
		// the first match.
		Screen.tap(b.game, b.<Sprite>field("btnRestart"));
		assertEquals(0, b.placed());
		assertToMove(b, 2);
		ClassSpriteCarta card = b.hand();
		b.dragTo(2, 3, 3);
		assertEquals(card.getCard(), b.cell(3, 3).getCard());
		assertToMove(b, 1);
	}

	@Test
	public void afterPlayerOnePlacesTheBoardHoldsOneCardMoreForTwoAndTwoAgainstTheComputer() {
		Board people = Board.start(PG_Game1player.class, -1);
		people.tap(3, 3);
		assertEquals(1, people.placed());
		assertEquals(2, people.turn());

		// With 1 as the second argument the computer answers player 1's card at once, so two cards
		// are down and it is player 1's turn again.
		Board computer = Board.start(PG_Game1player.class, 1);
		computer.tap(3, 3);
		assertEquals(2, computer.placed());
		assertEquals(1, computer.turn());
	}
}
