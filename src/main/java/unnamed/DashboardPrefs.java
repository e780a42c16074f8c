/*
 * Static access to the "dashboard_prefs" SharedPreferences file. It holds a flag for whether the
 * database has been used, the previous service language, and cache-time entries under a shared key
 * prefix. The preferences object is fetched once and kept in a volatile static using
 * double-checked locking. After that, the context passed to later calls is only checked for null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

class DashboardPrefs {
    private static volatile SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        Logger.checkNotNull(context);
        if (prefs == null) {
            synchronized (DashboardPrefs.class) {
                if (prefs == null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    prefs = context.getSharedPreferences("dashboard_prefs", 0);
                }
            }
        }
        return prefs;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean isDbUsed(Context context) {
        return getPrefs(context).getBoolean("dashboard_db_used", false);
    }

    public static void clearCacheTimes(Context context) {
        final SharedPreferences prefs = getPrefs(context);
        // Iterates over a copy of the key set and batches all removals in one editor, applying it
        // only when at least one key matched.
        final Set<String> keys = new HashSet<>(prefs.getAll().keySet());
        boolean isDirty = false;
        final SharedPreferences.Editor editor = getEditor(context);
        for (String key : keys) {
            if (key.startsWith("dashboard_cached_time_")) {
                editor.remove(key);
                isDirty = true;
            }
        }
        if (isDirty) {
            editor.apply();
        }
    }

    public static void markDbUsed(Context context) {
        getEditor(context)
                .putBoolean("dashboard_db_used", true)
                .apply();
    }

    public static void setPrevLanguage(Context context, String lang) {
        getEditor(context).putString("dashboard_prev_language", lang).apply();
    }

    public static String getPrevLanguage(Context context) {
        return getPrefs(context).getString("dashboard_prev_language", null);
    }
}
