/*
 * Gives static access to the app's default SharedPreferences, cached in volatile fields and
 * rebuilt when a call comes from a different application context. Every typed get and put helper
 * goes through getPreferences. Writes use apply, so they reach memory at once and disk in the
 * background. The zen and turbo booleans both default to true when never stored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Prefs {

    private Prefs() {
    }

    /**
     * Written only inside the synchronized block in getPreferences, together with prefsOwner.
     */
    private static volatile SharedPreferences prefs;

    /**
     * The application the cached preferences belong to. A new Application in the same process (as
     * under a test host) gets its own preferences.
     */
    private static volatile Context prefsOwner;

    public static boolean isZenEnabled(Context context) {
        return getBoolean2(context, "bro_zen_setting_enabled", true);
    }

    public static void setZenEnabled(Context context, boolean enabled) {
        putBoolean2(context, "bro_zen_setting_enabled", enabled);
    }

    public static boolean isTurboEnabled(Context context) {
        return getBoolean2(context, "bro_turbo_setting_enabled", true);
    }

    public static void setTurboEnabled(Context context, boolean enabled) {
        putBoolean2(context, "bro_turbo_setting_enabled", enabled);
    }

    @SuppressWarnings("SameParameterValue")
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    @SuppressWarnings("SameParameterValue")
    public static long getLong2(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    /**
     * Overload with an empty default, so a missing key does not return null here.
     */
    public static String getString2(Context context, String key) {
        return getString2(context, key, "");
    }

    @SuppressWarnings("SameParameterValue")
    public static String getString2(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    @SuppressWarnings("SameParameterValue")
    public static void putBoolean2(Context context, String key, boolean value) {
        // apply returns before the disk write, yet a getBoolean2 right after it already sees the
        // new value through the same cached instance.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    @SuppressWarnings("SameParameterValue")
    public static void putLong2(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    @SuppressWarnings("SameParameterValue")
    public static void putString2(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    @SuppressLint("ApplySharedPref")
    public static SharedPreferences getPreferences(Context context) {
        // A non-null context is required on every call, even after creation. The instance is
        // created again only when the call comes from another application.
        Logger.checkNotNull(context);
        Context owner = context.getApplicationContext();

        // Double-checked: the unlocked test keeps the common path free of locking, and the second
        // test inside the lock stops two threads from both creating the instance. The owner is
        // compared by reference, so any other Application object causes a rebuild.
        if (prefs == null || prefsOwner != owner) {
            synchronized (Prefs.class) {
                if (prefs == null || prefsOwner != owner) {
                    // Built from the passed context, while the owner key is that context's
                    // application context.
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    prefsOwner = owner;
                }
            }
        }

        // Guards against getDefaultSharedPreferences returning null.
        if (prefs == null) {
            throw new RuntimeException("Null preferences!");
        }

        return prefs;
    }

    @SuppressLint("ApplySharedPref")
    public static void remove2(Context context, String key) {
        // Removes through apply, so on disk the removal is asynchronous like the puts.
        getPreferences(context).edit().remove(key).apply();
    }
}
