/*
 * Reads and writes strings in one private SharedPreferences file named after the package.
 */
package galmerix.gardenphotoframe.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        // The application context means this object holds no activity.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        // A new wrapper on each call; every wrapper reads the same file.
        return new PreferenceStore(context);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a get right after already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
