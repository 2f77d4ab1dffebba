/*
 * Wraps the context's default SharedPreferences for string reads. Each getInstance call builds a
 * new wrapper over the same default preferences file, so nothing is cached here between calls.
 */
package co.ls.ofocustomer.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's shared preferences.
 */
public class Preference {
    private final SharedPreferences preferences;

    private Preference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Preference getInstance(Context context) {
        return new Preference(context);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
