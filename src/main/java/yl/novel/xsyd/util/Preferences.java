/*
 * Single shared access point to one SharedPreferences file opened in multi-process mode, with one
 * editor reused for all writes. Each put or remove commits at once and synchronously, so the value
 * is on disk when the call returns; reads go straight to the SharedPreferences object with the
 * caller's default, except getString, which falls back to an empty string.
 */
package yl.novel.xsyd.util;

import android.content.Context;
import android.content.SharedPreferences;

import yl.novel.xsyd.AppApplication;

/**
 *
 *  键值对存储库
 */
public class Preferences {
    private static final String PREFS_NAME = "KuaiDuShuCheng";
    private static Preferences instance;
    private SharedPreferences preferences;
    /**
     * One editor for the whole instance; each commit also writes any edits other callers have put
     * on it but not yet committed.
     */
    private SharedPreferences.Editor editor;

    private Preferences() {
        this.preferences = AppApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        this.editor = this.preferences.edit();
    }

    public static Preferences getInstance() {
        if (instance == null) {
            synchronized (Preferences.class) {
                if (instance == null) {
                    instance = new Preferences();
                }
            }
        }

        return instance;
    }

    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    /**
     * Boxes the value into a Long; it is never null because the default applies when the key is
     * absent.
     */
    public Long getLong(String key, long defaultValue) {
        return this.preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    /**
     * Removing an absent key still commits, leaving the file unchanged.
     */
    public void remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
    }
}
