/*
 * Follows the selected tab and republishes its URL, title, progress and security events through
 * TabEventDispatcher, while offering back, forward, reload and stop commands and queries on that
 * tab. start() binds the current tab and subscribes to selection changes. Binding removes the
 * history observer from the old tab, adds it to the new one and dispatches the new tab's URL,
 * progress and title at once, so listeners start from a full snapshot. stop() clears started and
 * unbinds, and selections arriving while stopped are ignored. Each command and query does nothing,
 * or returns false or null, when no tab is bound.
 */
package unnamed;

import javax.inject.Inject;

public class TabPresenter implements Startable, Stoppable {


    /**
     * One observer object is reused so detachTab removes exactly the one attachTab added.
     */
    private TabObserver viewListener = new DispatchingTabListener();
    private final TabEventDispatcher observerHub;
    private final TabController2 tabManager;
    private Tab currentTab;
    /**
     * Gates selection events; true only between start() and stop().
     */
    private boolean started;

    @Inject
    public TabPresenter(
            LifecycleRegistries registries,
            TabController2 tabManager,
            TabEventDispatcher observerHub
    ) {
        registries.register(this);

        this.observerHub = observerHub;
        this.tabManager = tabManager;
    }

    @Override
    public void start() {
        // Set before the observer is registered below so it accepts selections from then on.
        started = true;
        bindTab(tabManager.getCurrentTab());

        tabManager.setTabModelObserver(new TabPresenterObserver(), true);
    }

    @Override
    public void stop() {
        started = false;
        detachTab();
    }

    public boolean isSecure() {
        // False when no tab is bound.
        return currentTab != null && currentTab.getSettings().isSecure();
    }

    public boolean canGoBack() {
        return currentTab != null && currentTab.getSettings().canGoBack();
    }

    public boolean canGoForward() {
        return currentTab != null && currentTab.getSettings().canGoForward();
    }

    private void bindTab(Tab newTab) {
        detachTab();

        if (newTab == null) {
            // With no tab, listeners get a reset: progress 100, an empty title and an empty URL.
            observerHub.dispatchProgress(100);
            observerHub.dispatchTitleChanged("");
            observerHub.dispatchUrlChanged("");

            return;
        }

        attachTab(newTab);
    }

    private void attachTab(Tab tab) {
        currentTab = tab;

        TabInfo2 info = tab.getHistory();

        // Added before the snapshot is sent, so later changes also reach listeners.
        info.addObserver(viewListener);

        observerHub.dispatchUrlChanged(info.getUrl());
        // The history's state value is forwarded as progress, the same mapping onStateChanged
        // uses.
        observerHub.dispatchProgress(info.getState());
        observerHub.dispatchTitleChanged(info.getTitle());
    }

    private void detachTab() {
        // No-op when nothing is bound, so bindTab can always call it first.
        if (currentTab == null) {
            return;
        }

        currentTab.getHistory()
                .removeObserver(viewListener);

        currentTab = null;
    }

    public void goBack() {
        if (currentTab == null) {
            return;
        }

        currentTab.getSettings().goBack();
    }

    public void goForward() {
        if (currentTab == null) {
            return;
        }

        currentTab.getSettings().goForward();
    }

    public void reload() {
        if (currentTab == null) {
            return;
        }
        currentTab.getSettings().reload();
    }

    public void stopLoading() {
        if (currentTab == null) {
            return;
        }
        currentTab.getSettings().stopLoading();
    }

    public String getTitle() {
        // Null, not empty, when no tab is bound, unlike the empty title dispatched in bindTab.
        return currentTab == null ? null : currentTab.getHistory().getTitle();
    }

    public String getUrl() {
        return currentTab == null ? null : currentTab.getHistory().getUrl();
    }

    class DispatchingTabListener extends TabObserver {
        @Override
        public void onUrlChanged(String newUrl) {
            observerHub.dispatchUrlChanged(newUrl);
        }

        @Override
        public void onTitleChanged(String newTitle) {
            observerHub.dispatchTitleChanged(newTitle);
        }

        @Override
        public void onStateChanged(int newState) {
            observerHub.dispatchProgress(newState);
        }

        @Override
        public void onFaviconChanged() {

        }

        @Override
        public void onTypeChanged(SecurityConstants.SecurityError error) {
            observerHub.dispatchSecurityError(error);
        }
    }

    class TabPresenterObserver extends TabModelObserver {
        @Override
        public void onTabSelected(Tab tab) {
            // Ignores selections after stop() so a stopped presenter attaches no observer to any
            // tab.
            if (!started) {
                return;
            }
            bindTab(tab);
        }
    }
}
