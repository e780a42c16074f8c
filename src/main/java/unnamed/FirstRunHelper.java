/*
 * Stores a flag in Prefs recording that the first-run defaults were applied, so callers can check
 * hasDefaults before calling applyDefaults.
 */
package unnamed;

import android.content.Context;

/**
 * The settings a first launch writes, once: both switches on.
 */
public final class FirstRunHelper {
    private static final String KEY_DEFAULTS_APPLIED = "first_run_defaults_applied";

    private FirstRunHelper() {
    }

    public static boolean hasDefaults(Context context) {
        return Prefs.getBoolean2(context, KEY_DEFAULTS_APPLIED, false);
    }

    public static void applyDefaults(Context context) {
        Prefs.setZenEnabled(context, true);
        Prefs.setTurboEnabled(context, true);
        // The flag is written last, so an interruption before this line leaves hasDefaults false.
        Prefs.putBoolean2(context, KEY_DEFAULTS_APPLIED, true);
    }
}
