/*
 * Hooks an Application's activity lifecycle so that each destroyed activity is passed to a fixed
 * set of detachers, which move framework references off it. Nothing happens until register is
 * called with the application. Creation hands the activity to ActivityTracker, and only the create
 * and destroy callbacks do any work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 *  Регистрирует колбэки жизненного цикла; при уничтожении активити отвязывает её от системных объектов.
 */
public class MemoryLeakFixer {

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    private static List<ActivityDetacher> detachers() {
        // Builds a new list of new detacher instances on every call, so no detacher keeps state
        // from one destroyed activity to the next.
        return Arrays.asList(new AccountManagerDetacher(),
                new ActivityManagerDetacher(), new AudioManagerDetacher(),
                new ResourcesDetacher(), new SensorManagerDetacher(),
                new TextLineCacheDetacher(), new ViewConfigurationDetacher()
        );
    }

    static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private LifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != null) {
                ActivityTracker.track(activity);
            }
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == null) return;
            // The detachers run one after another, in list order, on the same activity.
            for (ActivityDetacher detacher : detachers()) {
                detacher.detach(activity);
            }
        }
    }
}
