/*
 * Checks the points that the private returnScore gives a five-slot line, in both the single-player
 * match and the tutorial activity. assertTable starts the activity at difficulty 1 and then, for
 * each line, assertScores writes the cards into the activity's vCarteCheck slots by reflection and
 * invokes returnScore. The expected table runs from 0 for no pair through 2, 4, 6, 8, 10, 12, 14
 * and 16 up to 18 for a royal straight flush, and it also covers lines that hold empty slots.
 */
package it.zaldalio.crossy.poker.cards.fight;

import static org.junit.Assert.assertEquals;

import it.zaldalio.crossy.poker.cards.fight.global.ClassSpriteCarta;

import java.lang.reflect.Method;
import java.util.List;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points of a line, by both match screens' returnScore: cards are rank and suit ("7h"), "-" an empty slot. */
@RunWith(RobolectricTestRunner.class)
public class HandsTest {
	/**
	 * Rank is the index in this string plus one, so A is 1 and T is 10; suit is the index in SUITS
	 * plus one. For example, "Kc" gives rank 13 and suit 3, so Board.id returns 2 * 13 + 13 = 39.
	 */
	private static final String RANKS = "A23456789TJQK";
	private static final String SUITS = "hdcs";

	private static void assertScores(Board b, int points, String line) throws Exception {
		List<ClassSpriteCarta> check = b.field("vCarteCheck");
		String[] cards = line.split(" ");
		// The line must hold at least five space-separated tokens. Every slot is rewritten on each
		// call, so one screen can serve the whole table.
		for (int i = 0; i < 5; i++) {
			if (cards[i].equals("-")) {
				// An empty slot has id, rank and suit all set to 0.
				check.get(i).setStatus(0, 0, 0, "");
			} else {
				int rank = RANKS.indexOf(cards[i].charAt(0)) + 1, suit = SUITS.indexOf(cards[i].charAt(1)) + 1;
				check.get(i).setStatus(Board.id(rank, suit), rank, suit, "");
			}
		}
		// getDeclaredMethod finds only a method declared on the activity's own class, so each
		// activity needs its own returnScore.
		Method score = b.game.getClass().getDeclaredMethod("returnScore");
		score.setAccessible(true);
		// The message names the activity and the line, so a failure shows which row broke. The int
		// is boxed to Integer for the comparison, so returnScore must return an int for the values
		// to match.
		assertEquals(b.game.getClass().getSimpleName() + ": " + line, points, score.invoke(b.game));
	}

	private static void assertTable(Class<? extends BaseGameActivity> activity) throws Exception {
		// A single screen is reused for every line below.
		Board screen = Board.start(activity, 1);
		assertScores(screen, 0, "2h 5d 9c Js Kh");
		assertScores(screen, 2, "2h 5d 9c Ks 2d");
		assertScores(screen, 4, "2h 5d 5c Ks 2d");
		assertScores(screen, 6, "7h Kd 7c 2s 7d");
		assertScores(screen, 8, "7h 3d 5c 4s 6h");
		assertScores(screen, 8, "Kh Ad Tc Qs Jh");
		assertScores(screen, 10, "2h 9h 5h Kh Jh");
		assertScores(screen, 12, "7h Kd 7c Ks 7d");
		assertScores(screen, 14, "7h 7d Kc 7s 7c");
		assertScores(screen, 16, "5s 3s 7s 4s 6s");
		assertScores(screen, 18, "Ac Qc Tc Kc Jc");
		// with empty slots a pair, three or four of a kind and two pair still count
		assertScores(screen, 2, "7h - 7d - -");
		assertScores(screen, 6, "7h 7d - 7c -");
		assertScores(screen, 14, "7h 7d 7c - 7s");
		assertScores(screen, 4, "7h 9d - 7c 9s");
		// Two different unpaired cards score nothing, whether or not slots are empty.
		assertScores(screen, 0, "- - - 7h 9d");
		// straights, flushes and full houses need five cards
		assertScores(screen, 0, "3h 4d - 5c 6s");
		assertScores(screen, 0, "2h 5h 9h - Jh");
		assertScores(screen, 6, "7h Kd 7c - 7s");
	}

	@Test
	public void theMatchScoresEachHand() throws Exception {
		assertTable(PG_Game1player.class);
	}

	@Test
	public void theTutorialScoresEachHandAlike() throws Exception {
		assertTable(PG_GameTutor.class);
	}
}
