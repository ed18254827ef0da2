/*
 * Names the scores table and its columns for building SQL. BaseColumns supplies _ID, and COLUMNS
 * lists all four columns in the order that queries return them.
 */
package it.zaldalio.crossy.poker.cards.fight.db;

import android.provider.BaseColumns;

public interface GameScoresTable extends BaseColumns{
	    // table name
	    public static final String TABLE_NAME = "scores";
	    
	    // table columns
	    public static final String LEVEL = "level";		// 0..n
	    public static final String DATATYPE = "datatype";
	    public static final String VALUE = "value";
	    // query helpers
	    public final static String[] COLUMNS = { _ID, LEVEL, DATATYPE, VALUE };
	}
