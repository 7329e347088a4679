/*
 * Writes one string under the given key of the given preferences; apply returns at once and saves
 * to disk in the background.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * Stores one string setting.
 */
public final class PrefsEditor {
    private PrefsEditor() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
