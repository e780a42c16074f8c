package unnamed;

import java.util.Iterator;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps storage in step with the bound model. The tab list is rewritten on each model event; a
 * tab's full state is saved when its item is destroyed and removed when the tab closes.
 */
@Singleton
class SessionSaver {
    private TabModel session;
    private final SessionCallback callback;
    private final TabItem.Observer listener;
    private final TabStateManager storage;
    private final TabSessionStore tabStore;

    @Inject
    public SessionSaver(TabStateManager stateSaverWrapper, TabSessionStore tabStore) {
        callback = new SessionCallback();
        listener = new TabChangeObserver();
        this.storage = stateSaverWrapper;
        this.tabStore = tabStore;
    }

    /**
     * Unbinding first drops the listeners from any previously bound model before the new one is
     * watched.
     */
    public void attach(TabModel session) {
        unbindSession();
        bindSession(session);
    }

    public void saveState() {
        // Events that arrive with no bound model are reported and ignored.
        if (session == null) {
            Logger.reportError("Forgotten observer or callback recursion.");
            return;
        }
        SavedTabs tabs = new SavedTabs(session);
        storage.setState(tabs);
    }

    /**
     * With a bound model, all its tabs are removed; with none, the saved list and every stored
     * full state are wiped.
     */
    public void detach() {
        if (session != null) {
            session.removeAllTabs();
        } else {
            storage.setState(null);
            clearStoredTabs();
        }
    }

    private void onTabClosed(Tab tab) {
        UUID id = tab.getId();
        tabStore.remove(id);
    }

    private void clearStoredTabs() {
        tabStore.clear();
    }

    private void onTabChanged(TabItem item) {
        UUID id = item.getId();
        // Saves the secondary state, while TabState takes the primary one.
        TabFullState state = item.getSecondaryState();
        tabStore.save(id, item.getIndex(), state);
    }

    private void bindSession(TabModel model) {
        session = model;
        session.addObserver(callback, true);
        addAllTabs(model);
    }

    private void unbindSession() {
        if (session != null) {
            removeAllTabs(session);
            session.removeObserver(callback);
            session = null;
        }
    }

    /**
     * Both tab lists, for false and for true, are watched, though SavedTabs keeps only the false
     * one.
     */
    private void addAllTabs(TabModel model) {
        addTabs(model.getTabList(false).tabIterator());
        addTabs(model.getTabList(true).tabIterator());
    }

    private void removeAllTabs(TabModel model) {
        removeTabs(model.getTabList(false).tabIterator());
        removeTabs(model.getTabList(true).tabIterator());
    }

    private void addTabs(Iterator<Tab> iter) {
        while (iter.hasNext()) {
            Tab tab = iter.next();
            listenTab(tab);
        }
    }

    private void removeTabs(Iterator<Tab> iter) {
        while (iter.hasNext()) {
            Tab tab = iter.next();
            unlistenTab(tab);
        }
    }

    private void listenTab(Tab tab) {
        TabItem item = tab.getBrowserClient();
        item.addObserver(listener);
    }

    private void unlistenTab(Tab tab) {
        TabItem item = tab.getBrowserClient();
        item.removeObserver(listener);
    }

    class TabChangeObserver implements TabItem.Observer {
        /**
         * Saves nothing; full state is written only in onDestroyed.
         */
        @Override
        public void onChanged(TabItem item) {
        }

        @Override
        public void onDestroyed(TabItem item) {
            onTabChanged(item);
        }
    }

    class SessionCallback extends TabModelObserver {
        @Override
        public void onTabCreated(Tab tab, LoadParams params, boolean asNewTab) {
            saveState();
            listenTab(tab);
        }

        @Override
        public void onTabSelected(Tab tab) {
            saveState();
        }

        @Override
        public void onTabReplaced(Tab oldTab, Tab newTab, LoadParams params, boolean asNewTab) {
            saveState();
            unlistenTab(oldTab);
            listenTab(newTab);
        }

        @Override
        public void onTabClosed(Tab tab, boolean undoAllowed) {
            // The list is saved before the closed tab's stored state is removed and its listener
            // dropped.
            saveState();
            SessionSaver.this.onTabClosed(tab);
            unlistenTab(tab);
        }

        @Override
        public void onBatchEnd() {
            // Sent while the lists still hold the tabs about to be cleared: their last saves, when
            // they are released, must not refill the store that onBatchStart clears.
            removeAllTabs(session);
        }

        @Override
        public void onBatchStart() {
            // Starting a batch saves the list, then deletes every stored full state.
            saveState();
            clearStoredTabs();
        }

        @Override
        public void onRestoreCompleted() {
            saveState();
        }

        @Override
        public void onDestroy() {
            // Removes all tab listeners and this callback, and clears session.
            unbindSession();
        }
    }
}
