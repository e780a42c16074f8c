/*
 * A static, non-instantiable holder. Each call to track replaces the reference, and the referent
 * is cleared once the activity is collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the most recently created activity without keeping it alive.
 */
public final class ActivityTracker {
    private static WeakReference<Activity> lastCreated;

    private ActivityTracker() {
    }

    public static void track(Activity activity) {
        lastCreated = new WeakReference<>(activity);
    }
}
