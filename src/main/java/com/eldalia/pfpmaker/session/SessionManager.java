/*
 * Stores a first-run flag, a date string and a rating flag in two SharedPreferences files. The
 * constructor opens both files and keeps one editor for each, reused across calls. Each setter
 * writes through its editor and commits synchronously. Each getter reads straight from the
 * preferences.
 */
package com.eldalia.pfpmaker.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String DATE_PREF_NAME = "DatePref";
    private static final String KEY_DATE = "keyDate";
    private static final String FIRST_TIME_NAME = "FirstTimePref";
    private static final String KEY_IS_FIRST_TIME = "isFirstTime";
    private static final String KEY_DATE_OK = "keyDateOk";
    // Shared preferences holding the date and rating flag
    SharedPreferences datePref;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Date Editor for Editing and committing data
    SharedPreferences.Editor dateEditor;
    /**
     * Holds the last value passed to addDate on this instance and is the fallback for
     * getTodayDate; it is null until addDate is called.
     */
    String todayDate;
    Context context;
    SharedPreferences firstTimePref;
    SharedPreferences.Editor firstTimeEditor;

    public SessionManager(Context context) {
        this.context = context;
        this.datePref = context.getSharedPreferences(DATE_PREF_NAME, this.PRIVATE_MODE);
        this.firstTimePref = context.getSharedPreferences(FIRST_TIME_NAME, this.PRIVATE_MODE);
        this.dateEditor = this.datePref.edit();
        this.firstTimeEditor = this.firstTimePref.edit();
    }

    public void setFirstTime(boolean isFirstTime) {
        this.firstTimeEditor.putBoolean(KEY_IS_FIRST_TIME, isFirstTime);
        this.firstTimeEditor.commit();
    }

    public boolean isFirstTime() {
        // Defaults to false when never written, so a fresh install reports false until
        // setFirstTime(true) runs.
        return this.firstTimePref.getBoolean(KEY_IS_FIRST_TIME, false);
    }

    public void addDate(String todayDate) {
        this.todayDate = todayDate;
        this.dateEditor.putString(KEY_DATE, this.todayDate);
        this.dateEditor.commit();
    }

    public String getTodayDate() {
        // With no stored date and no earlier addDate call on this instance, this returns null.
        return this.datePref.getString(KEY_DATE, this.todayDate);
    }

    public void setRatingOk(boolean ratingOk) {
        this.dateEditor.putBoolean(KEY_DATE_OK, ratingOk);
        this.dateEditor.commit();
    }

    public boolean getIfRatingOk() {
        return this.datePref.getBoolean(KEY_DATE_OK, false);
    }
}
