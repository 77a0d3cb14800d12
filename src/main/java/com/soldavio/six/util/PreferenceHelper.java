/*
 * Wraps a SharedPreferences, either the app's default preferences or one passed in, around a
 * single editor created at construction. Every put and remove writes through that editor and
 * commits at once, blocking until the write ends. Getters read straight from the preferences.
 */
package com.soldavio.six.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private Context context;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    public PreferenceHelper(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.preferences = sharedPreferences;
        // This one editor is reused for the life of the instance, so each commit also writes any
        // edits still pending on it.
        this.editor = preferences.edit();
    }

    public PreferenceHelper(Context context) {
        this(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit is synchronous. Its boolean success result is ignored.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Reading a key stored with another type throws ClassCastException instead of returning
        // the default.
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void removeKey(String key) {
        editor.remove(key);
        editor.commit();
    }
}
