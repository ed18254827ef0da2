/*
 * Holds process-wide app state: onCreate publishes the Application instance through a static
 * context and hands it to DatabaseHelper.sContext, while plain getters and setters keep a
 * pending-changes flag, a screen ratio, a landOr string that starts as "N" and a difficulty level
 * in memory.
 */
package it.zaldalio.crossy.poker.cards.fight;

import android.app.Application;
import android.content.Context;

import it.zaldalio.crossy.poker.cards.fight.db.DatabaseHelper;

public class AppVariables extends Application {
	private boolean pendingChanges;
	private float ScreenRatio;
	private String landOr = "N";
	private int diffLevel;
	/**
	 * Static so getContext works without an instance; it stays null until onCreate has run.
	 */
	private static Context mContext;						// Context for other Activities
     
	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		DatabaseHelper.sContext = this;
	}
	
	// return the Application Context
	public static Context getContext() {
	    return mContext;
	}
	
	public String getlandOr() {
	    return landOr;
	}
	
	public void setlandOr(String param) {
		landOr = param;
	}
	
	public boolean getPendingChanges() {
	    return pendingChanges;
	}
	
	public void setPendingChanges(boolean param) {
		pendingChanges = param;
	}
	
	public float getScreenRatio() {
	    return ScreenRatio;
	}
	
	public void setScreenRatio(float param) {
		ScreenRatio = param;
	}

	public int getDiffLevel() {
	    return diffLevel;
	}
	
	public void setDiffLevel(int param) {
		diffLevel = param;
	}
}
