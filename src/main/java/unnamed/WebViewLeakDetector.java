/*
 * Logs a failure when the web view pool holds more views than there are tabs. It registers itself
 * with the lifecycle on construction; start installs a tab observer. Tab replace, tab close and
 * batch-end events, and stop, each schedule one check on the handler.
 */
package unnamed;

import android.os.Handler;

import javax.inject.Inject;

public class WebViewLeakDetector implements Startable, Stoppable {

    private final TabController2 tabManager;
    private final WebViewPool webViewPool;
    /**
     * The no-argument Handler runs its work on the looper of the thread that built this object.
     */
    private final Handler handler = new Handler();
    private boolean resetPending;

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    @Inject
    public WebViewLeakDetector(LifecycleRegistries lifecycle,
                               TabController2 tabManager,
                               WebViewPool webViewPool) {
        lifecycle.register(this);
        this.tabManager = tabManager;
        this.webViewPool = webViewPool;
    }

    @Override
    public void start() {
        resetPending = false;
        tabManager.setTabModelObserver(new TabListener(), true);
    }

    @Override
    public void stop() {
        // After stop, the expected tab count is 0, so any pooled view is reported. The next start
        // clears the flag.
        resetPending = true;
        scheduleCheck();
    }

    private void scheduleCheck() {
        // Removing first merges events that arrive before the post runs into a single check.
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    private void check() {
        // After stop the expected count is 0, so a pool still holding one view logs tabs 0, views
        // 1.
        int count = resetPending ? 0 : tabManager.getTotalTabCount();
        reportLeaks(count);
    }

    private void reportLeaks(int tabCount) {
        int webViewCount = webViewPool.size();
        if (webViewCount > tabCount) {
            Logger.fail("Leaked WebViews: tabs " + tabCount + ", views " + webViewCount);
        }
    }

    private class TabListener extends TabModelObserver {


        @Override
        public void onTabReplaced(Tab fromTab, Tab toTab, LoadParams params, boolean isReplace) {
            scheduleCheck();
        }

        @Override
        public void onTabClosed(Tab tab, boolean toIncognito) {
            scheduleCheck();
        }

        @Override
        public void onBatchEnd() {
            scheduleCheck();
        }
    }
}
