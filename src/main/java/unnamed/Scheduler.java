/*
 * A singleton wrapper around a main-looper Handler, so tasks run on the main thread whichever
 * thread schedules them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs scheduled tasks on the main thread after a delay.
 */
@Singleton
public class Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public Scheduler() {
    }

    public void schedule(final ScheduledTask task, long delayMs) {
        // Each call posts a new runnable, so a task scheduled twice runs twice, and this class
        // offers no way to cancel it.
        handler.postDelayed(task::execute, delayMs);
    }
}
