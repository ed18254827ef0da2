/*
 * Exercises DatabaseHelper directly. getOptions returns the level-0 option rows and
 * getScores(level) returns one level's rows, while updOptions and updScores report whether a row
 * was updated. The rows helper reads column 2 as the name and column 3 as the value into an
 * insertion-ordered map, so the order of the keys is the order of the cursor.
 */
package it.zaldalio.crossy.poker.cards.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.zaldalio.crossy.poker.cards.fight.db.DatabaseHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsStoreTest {
	/**
	 * JUnit builds a new instance for each test, so each test opens its own writable database here
	 * and closes it in close().
	 */
	private final DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
	private final SQLiteDatabase db = store.getWritableDatabase();

	@After
	public void close() {
		store.close();
	}

	/**
	 * The finally block closes the cursor even when a read throws.
	 */
	private static Map<String, Integer> rows(Cursor c) {
		Map<String, Integer> rows = new LinkedHashMap<>();
		try {
			while (c.moveToNext()) {
				rows.put(c.getString(2), c.getInt(3));
			}
		} finally {
			c.close();
		}
		return rows;
	}

	@Test
	public void optionsAreTheSeededLevelZeroRowsByName() {
		Map<String, Integer> options = rows(store.getOptions());

		// The store holds ten seeded options, and they come back in this name order.
		assertEquals("[Music, Param1, Param2, Param3, Play, Rated, Score, Sound, Theme, Tutor]", options.keySet().toString());
		assertEquals(1, (int) options.get("Sound"));
		assertEquals(0, (int) options.get("Music"));
		assertEquals(0, (int) options.get("Score"));
	}

	@Test
	public void updatingAnOptionWithNoRowChangesNothing() {
		assertTrue(store.updOptions(db, "Play", 4));
		assertFalse(store.updOptions(db, "Missing", 4));
		// "Player 1" exists only as a score row at level 11, so the option update, which is
		// limited to level 0, finds no row and returns false, and the score stays at 0.
		assertFalse(store.updOptions(db, "Player 1", 4));

		Map<String, Integer> options = rows(store.getOptions());
		assertEquals(10, options.size());
		assertEquals(4, (int) options.get("Play"));
		assertEquals(0, (int) rows(store.getScores(11)).get("Player 1"));
	}

	@Test
	public void scoresAreReadAndWrittenWithinTheirLevel() {
		assertEquals("{Player 1=0}", rows(store.getScores(11)).toString());
		assertEquals("{Player 2=0}", rows(store.getScores(12)).toString());

		assertTrue(store.updScores(db, 11, "Player 1", 7));
		// No "Player 1" row exists at level 12, so this update returns false and level 12 keeps
		// its "Player 2" row unchanged.
		assertFalse(store.updScores(db, 12, "Player 1", 9));

		assertEquals("{Player 1=7}", rows(store.getScores(11)).toString());
		assertEquals("{Player 2=0}", rows(store.getScores(12)).toString());
	}
}
