package androidx.activity.result;

import android.content.SharedPreferences;

/**
 * The app's own helper (not androidx's): stores one string setting.
 */
public final class d_2 {
    private d_2() {
    }

    public static void v(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
