package prefs;

import android.content.SharedPreferences;

/**
 * Helpers for the app's preferences.
 */
public final class PreferenceHelper {
    /** Forgets the value kept under the key. */
    public static void clear(SharedPreferences preferences, String key) {
        // commit writes synchronously, so the key is gone when this returns.
        preferences.edit().remove(key).commit();
    }
}
