/*
 * Creates and reads a SQLite database with one table of (level, datatype, value) rows, used as a
 * key-value store for both options and per-level scores. When the file is first created, onCreate
 * builds the table from the GameScoresTable names and seeds default rows. Reads return cursors
 * sorted by datatype. Updates rewrite the row matched by datatype plus level. Level 0 holds option
 * values such as Sound and Music, and the two player rows sit at levels 11 and 12.
 */
package it.zaldalio.crossy.poker.cards.fight.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.MessageFormat;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "pockergrid.db";			
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file to decide
     * whether onUpgrade runs.
     */
    private static final int SCHEMA_VERSION = 1;					// Database Version (release compatibility)
    /**
     * Filled by AppVariables.onCreate with the Application instance.
     */
    public static Context sContext = null;
    public DatabaseHelper( Context context )
    {
        super( context, DATABASE_NAME, null, SCHEMA_VERSION );
    }
    @Override											// Database Creation
    public void onCreate( SQLiteDatabase db )
    {
        String sSQL;
        // MessageFormat fills {0} to {4}, giving "CREATE TABLE scores (_id INTEGER PRIMARY KEY
        // AUTOINCREMENT, level INTEGER NOT NULL,datatype TEXT NOT NULL,value INTEGER NOT NULL);";
        // the pattern holds no single quotes, which MessageFormat would otherwise treat as
        // escapes.
        sSQL = MessageFormat.format("CREATE TABLE {0} ({1} INTEGER PRIMARY KEY AUTOINCREMENT, {2} INTEGER NOT NULL,{3} TEXT NOT NULL,{4} INTEGER NOT NULL);",
        							GameScoresTable.TABLE_NAME, GameScoresTable._ID, GameScoresTable.LEVEL, GameScoresTable.DATATYPE, GameScoresTable.VALUE );
        db.execSQL( sSQL );
        // Seeding happens inside onCreate, so it runs only once, when the database file does not
        // exist yet.
        inizializzaDB( db );
    }
    @Override										// Database Maintenance
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
    {
        // no schema changes to apply
    }
    											// Database Initialization 
    protected void inizializzaDB( SQLiteDatabase db )
    {
    	// Option defaults at level 0, where 1 means on and 0 means off; for example, Sound starts
    	// on and Music starts off.
    	inserisciScore( db, 0, "Sound", 1 );
    	inserisciScore( db, 0, "Music", 0 );
    	inserisciScore( db, 0, "Theme", 1 );
    	inserisciScore( db, 0, "Play", 0 );
    	inserisciScore( db, 0, "Rated", 0 );
    	inserisciScore( db, 0, "Tutor", 1 );
    	inserisciScore( db, 0, "Score", 0 );
    	inserisciScore( db, 0, "Param1", 0 );
    	inserisciScore( db, 0, "Param2", 0 );
    	inserisciScore( db, 0, "Param3", 0 );
    	// Player rows use levels 11 and 12, so getOptions, which reads only level 0, never returns
    	// them.
    	inserisciScore( db, 11, "Player 1", 0 );
    	inserisciScore( db, 12, "Player 2", 0 );
    }
    									// Write values in the table
    public void inserisciScore( SQLiteDatabase db, int level, String name, int value )
    {
        ContentValues values = new ContentValues();
        values.put( GameScoresTable.LEVEL, level );
        values.put( GameScoresTable.DATATYPE, name );
        values.put( GameScoresTable.VALUE, value );
        db.insert( GameScoresTable.TABLE_NAME, null, values );
    }
    									// Basic Reads 	 
    public Cursor getOptions() {
    	SQLiteDatabase db = getReadableDatabase();
    	Cursor c = db.query( GameScoresTable.TABLE_NAME, GameScoresTable.COLUMNS, "level = 0", null, null, null, GameScoresTable.DATATYPE );
    	return c;
    }
    
    public Cursor getScores( int level ) {
    	SQLiteDatabase db = getReadableDatabase();
    	// The int level is concatenated into the filter; for example, level 11 gives "level = 11",
    	// which returns the Player 1 row.
    	Cursor c = db.query( GameScoresTable.TABLE_NAME, GameScoresTable.COLUMNS, "level = " + level, null, null, null, GameScoresTable.DATATYPE );
    	return c;
    }
                                          						// Basic Updates
    public boolean updOptions(SQLiteDatabase db, String name, int value) {
    	ContentValues values = new ContentValues();
        values.put( GameScoresTable.LEVEL, 0 );
        values.put( GameScoresTable.DATATYPE, name );
        values.put( GameScoresTable.VALUE, value );
        return db.update( GameScoresTable.TABLE_NAME, values, GameScoresTable.DATATYPE + "=? AND " + GameScoresTable.LEVEL + "=0", new String[] { name }) > 0;
    }	
    
    public boolean updScores( SQLiteDatabase db, int level, String name, int value) {
    	ContentValues values = new ContentValues();
        values.put( GameScoresTable.LEVEL, level );
        values.put( GameScoresTable.DATATYPE, name );
        values.put( GameScoresTable.VALUE, value );
        // Same as updOptions, but with the level appended to the filter; for example,
        // updScores(db, 12, "Player 2", 5) sets that row's value to 5.
        return db.update( GameScoresTable.TABLE_NAME, values, GameScoresTable.DATATYPE + "=? AND " + GameScoresTable.LEVEL + "=" + level, new String[] { name }) > 0;
    }

}
