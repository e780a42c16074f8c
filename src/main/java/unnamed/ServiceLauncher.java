/*
 * Starts usage tracking and keeps it in step with the app's suspend state. launch posts one task
 * to the main looper. That task builds the tracker, registers for suspend changes, and then
 * applies the current state. Later changes are posted to the same looper, so the tracker is only
 * touched from the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Starts the pulse service: process usage tracking of the configured processes, switched between
 * its foreground and background rates by the suspend state.
 */
public final class ServiceLauncher {

    private ServiceLauncher() {
    }

    public static void launch(final Context context, final ServiceParams params) {
        // With no executor in the params, each launch makes its own single-thread executor.
        final Executor executor = params.executor != null ? params.executor : Executors.newSingleThreadExecutor();
        // The tracker's timers and scan results run on the thread that builds it: the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final AppUsageTracker tracker = new AppUsageTracker(context.getApplicationContext(), executor, params.packageConfig);
                final Handler main = new Handler(Looper.getMainLooper());
                params.suspendStateProvider.setCallback(new SuspendStateProvider.Callback() {
                    @Override
                    public void onResumed() {
                        main.post(tracker::onForeground);
                    }

                    @Override
                    public void onSuspended() {
                        main.post(tracker::onBackground);
                    }
                });
                // The callback is set before this read, so a change that comes after the read
                // still arrives, queued behind this task.
                if (params.suspendStateProvider.isSuspended()) {
                    tracker.onBackground();
                } else {
                    tracker.resume();
                }
            }
        });
    }
}
