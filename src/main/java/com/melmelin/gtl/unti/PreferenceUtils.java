/*
 * Reads a long from the app's default shared preferences and returns defaultValue when the key is
 * absent.
 */
package com.melmelin.gtl.unti;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads values from the app's default preferences.
 */
public class PreferenceUtils {
    public static long getPrefLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }
}
