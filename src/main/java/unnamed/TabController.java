/*
 * Watches tab model events to remember one tab that was created or replaced by a visible,
 * replacing load, and lets the caller turn it into a tab to close on the next reset. The
 * constructor registers this controller with the lifecycle registries, and start() installs the
 * observer on the tab model. Any selection of a different tab, any close, or any batch start drops
 * the pending state.
 */
package unnamed;

import javax.inject.Inject;

/**
 * Keeps a pending tab from visible, replacing loads. promotePendingTab moves it to lastTab and
 * closes the activity; reset later closes lastTab.
 */
public class TabController implements Startable, Resettable {
    private final TabController2 tabModel;

    private final ExitController navigator;


    private Tab lastTab;
    private Tab pendingTab;
    /**
     * True only when the pending tab's load params were external; without it promotePendingTab
     * refuses to act.
     */
    private boolean pendingSelect;
    private final TabModelObserver tabCallback = new ControllerCallbacks();


    @Inject
    public TabController(LifecycleRegistries lifecycleRegistries, TabController2 tabModel, ExitController navigator) {
        this.navigator = navigator;

        lifecycleRegistries.register(this);
        this.tabModel = tabModel;
    }


    @Override
    public void start() {
        tabModel.setTabModelObserver(tabCallback, true);
    }


    public boolean promotePendingTab() {
        // Example: a replacing, visible load that is not external sets pendingTab but leaves
        // pendingSelect false, so this returns false and the activity stays open.
        if (pendingTab == null || !pendingSelect) {
            return false;
        }

        lastTab = pendingTab;
        pendingTab = null;

        navigator.closeActivity();

        return true;
    }


    @Override
    public void reset() {
        clearPending();

        switchToLastTab();
    }


    private void switchToLastTab() {
        if (lastTab != null) {
            tabModel.closeTabWithCause(lastTab, CloseResult.createNone());

            lastTab = null;
        }
    }

    private void setPending(Tab tab, boolean isForeground) {
        pendingTab = tab;
        pendingSelect = isForeground;
    }

    private void clearPending() {
        pendingTab = null;
        pendingSelect = false;
    }

    private void updatePendingTab(Tab tab, LoadParams params) {
        // Null params, or params that are not both replaced and visible, clear any pending tab
        // instead of keeping an older one.
        if (params == null || !params.isReplaced() || !params.isVisible()) {
            clearPending();
        } else {
            setPending(tab, params.isExternal());
        }
    }


    class ControllerCallbacks extends TabModelObserver {
        @Override
        public void onTabCreated(Tab tab, LoadParams params, boolean selected) {
            updatePendingTab(tab, params);
        }

        @Override
        public void onTabSelected(Tab newTab) {
            if (pendingTab != newTab) {
                clearPending();
            }
        }

        @Override
        public void onTabReplaced(Tab oldTab, Tab newTab, LoadParams params, boolean selected) {
            updatePendingTab(newTab, params);
        }

        @Override
        public void onTabClosed(Tab closedTab, boolean finishing) {
            clearPending();
        }

        @Override
        public void onBatchStart() {
            clearPending();
        }
    }
}
