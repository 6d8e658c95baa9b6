/*
 * Static get and put helpers over the app's default shared preferences, with one pair for each
 * value type. Each call fetches the preferences anew, so it sees the current values. Writes use
 * apply, which updates memory at once and saves to disk in the background, so a read right after a
 * put already sees the new value.
 */
package theme.launcher.iphonelauncher.alauncher.model;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the default shared preferences and read live.
 */
public class PreferenceStore {

    /**
     * Reading a key that was stored with another type throws ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
