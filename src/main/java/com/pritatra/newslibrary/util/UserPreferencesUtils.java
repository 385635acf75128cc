/*
 * Reads and writes user settings in the app's default shared preferences, and each method opens
 * that file and handles one key. Each getter applies its own default when the key is absent:
 * images not blocked, normal text size, screen not kept on, the cookie notice shown and a
 * remove-articles value of 3.
 */
package com.pritatra.newslibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pritatra.newslibrary.Constants;

public class UserPreferencesUtils {

    private static final String PREF_REMOVE_ARTICLES = "prefRemoveArticles";
    private static final String PREF_BLOCK_IMAGE = "prefBlockImage";
    private static final String PREF_LARGE_TEXT_SIZE = "prefLargeTextSize";
    private static final String PREF_KEEP_SCREEN_ON = "prefKeepScreenOn";
    private static final String PREF_THEME = "prefTheme";
    private static final String PREF_COOKIE_LAW = "prefCookieLaw";

    public static boolean getPrefBlockImage(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(PREF_BLOCK_IMAGE, false);
    }

    public static boolean getPrefLargeTextSize(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(PREF_LARGE_TEXT_SIZE, false);
    }

    public static boolean getPrefKeepScreenOn(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(PREF_KEEP_SCREEN_ON, false);
    }

    /**
     * The setting is stored as a string, so it is parsed here; a stored value that is not a number
     * throws NumberFormatException.
     */
    public static int getPrefRemoveArticles(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        String stringRemoveArticles = sp.getString(PREF_REMOVE_ARTICLES, "3");
        return Integer.parseInt(stringRemoveArticles);
    }

    public static int getTheme(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The light theme is used until setTheme stores another.
        return sp.getInt(PREF_THEME, Constants.LIGHT_THEME);
    }

    public static boolean setTheme(Context mContext, int theme) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // passed back to the caller.
        return sp.edit().putInt(PREF_THEME, theme).commit();
    }

    public static boolean displayCookieLaw(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Defaults to true, so the notice keeps showing until hideCookieLaw has run.
        return sp.getBoolean(PREF_COOKIE_LAW, true);
    }

    public static void hideCookieLaw(Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // apply writes to disk in the background but updates the in-memory value at once, so
        // displayCookieLaw returns false right after this call.
        sp.edit().putBoolean(PREF_COOKIE_LAW, false).apply();
    }
}
