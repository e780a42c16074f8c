/*
 * A Startable that registers itself with the lifecycle registries in its constructor. On start it
 * activates the web tab unless the session is incognito. It then installs an observer that
 * activates the web tab again each time a restored tab is created. closeActivity finishes the host
 * activity.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class ExitController implements Startable {
    private final Activity activity;
    private final TabController2 sessionHolder;
    private final ActivationController navigator;

    @Inject
    public ExitController(Activity activity, LifecycleRegistries registries, TabController2 sessionHolder, ActivationController navigator) {
        registries.register(this);
        this.activity = activity;
        this.sessionHolder = sessionHolder;
        this.navigator = navigator;
    }

    @Override
    public void start() {
        // An incognito session skips this first routing but still gets the observer installed
        // below.
        if (!sessionHolder.isIncognito()) {
            routeToExit();
        }
        sessionHolder.setTabModelObserver(new ResultListener(), true);
    }

    public void closeActivity() {
        // The isFinishing check keeps repeated calls from calling finish() a second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private void routeToExit() {
        navigator.activate(TabType.webTab);
    }

    class ResultListener extends TabModelObserver {
        private ResultListener() {
        }

        @Override
        public void onTabCreated(Tab tab, LoadParams params, boolean restored) {
            // Newly opened tabs, as opposed to restored ones, leave the current state alone.
            if (restored) {
                routeToExit();
            }
        }
    }
}
