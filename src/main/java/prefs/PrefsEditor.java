package prefs;

import android.content.SharedPreferences;

/**
 * The app's own helper (not androidx's): stores one string setting.
 */
public final class PrefsEditor {
    private PrefsEditor() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
