/*
 * Wraps android.os.Trace sections and makes them no-ops below API level 18, where that class is
 * missing; each begin must be paired with an end on the same thread.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

public final class TraceSections {

    public static void begin(final String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(name);
        }
    }

    public static void end() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
