package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the regular and the incognito {@link TabList} and keeps track of the active {@link Tab}.
 * @note It also manages a collection of {@link TabModelObserver}. It signals to them when the
 * tab model changes. For example, when a new {@link Tab} is created, closed or replaced.
 */
public class TabModel {

    /**
     * Builds every tab this model creates, both new tabs from load params and restored tabs.
     */
    private final TabFactory tabFactory;

    private final TabList regularList;
    private final TabList incognitoList;
    /**
     * The list whose selection is the active one. It is switched only by updateActiveTab.
     */
    private TabList currentList;
    /**
     * The last selection announced to observers. updateActiveTab compares a list's selection with
     * this to decide whether anything changed.
     */
    private Tab activeTab;

    private boolean destroyed;
    /**
     * Tabs that are being replaced, closed or cleared are registered here for the span of the
     * operation and unregistered at its end.
     */
    private final TabRegistry batch = new TabRegistry();

    /**
     * Every observer is held here and also in exactly one of the two mode sets below, chosen when
     * it is added.
     */
    private final ListenerSet<TabModelObserver> observers = new ListenerSet<>();
    private final ListenerSet<TabModelObserver> incognitoObservers = new ListenerSet<>();
    private final ListenerSet<TabModelObserver> regularObservers = new ListenerSet<>();
    private final TabModelObserverDispatcher observerDispatcher = new TabModelObserverDispatcher(
            observers, incognitoObservers, regularObservers);

    public TabModel(TabFactory tabFactory) {
        this.tabFactory = tabFactory;
        this.regularList = new TabList(TabList.LIST_REGULAR);
        this.incognitoList = new TabList(TabList.LIST_INCOGNITO);
        currentList = regularList;
    }

    /**
     * currentList must be set before refreshActiveTab, because getPreferredList reads it.
     * Restoring does not read it.
     */
    public TabModel(TabFactory tabFactory, final SavedTabs state, LazyTabFactory tabResolver) {
        this.tabFactory = tabFactory;
        this.regularList = new TabList(TabList.LIST_REGULAR);
        this.incognitoList = new TabList(TabList.LIST_INCOGNITO);
        restoreState(state, tabResolver);
        currentList = regularList;
        refreshActiveTab();
    }

    /**
     * Only the saved regular tabs are restored. The incognito list always starts empty.
     */
    private void restoreState(SavedTabs state, LazyTabFactory tabResolver) {
        restoreTabs(regularList, state.tabs, tabResolver);
    }

    /**
     * Restore the tabs from the serialized state.
     * @param list    Tab list to restore.
     * @param tabState States of the Tabs to restore.
     * @param lazyTabFactory {@link LazyTabFactory} used to create the lazy tabs.
     */
    private void restoreTabs(final TabList list, TabListState tabState,
                             LazyTabFactory lazyTabFactory) {
        UUID selectedId = tabState.selectedId;
        int count = tabState.tabs.size();
        // A saved state with tabs must name a selected tab. An empty state may leave it null.
        Logger.assertTrue(selectedId != null || count == 0);

        // Maps from parent tab id to children tabs.
        Map<UUID, List<Tab>> parentTabChildrenMap = new HashMap<>();

        for (int i = 0; i < count; i++) {
            TabState stateInfo = tabState.tabs.get(i);
            UUID tabId = stateInfo.id;
            String url = stateInfo.title;
            UUID parentId = stateInfo.parentId;
            int type = stateInfo.type;
            TabFullState tabFullState = stateInfo.state.copy();
            FullStateProvider lazyTab = lazyTabFactory.createLazyTab(tabId);

            TabCreationParams params = new TabCreationParams(
                    type, false, url, tabId, parentId, tabFullState, lazyTab);

            Tab tab = buildTabFromSpec(params);
            // Observers are told about the tab before it is appended, so during onTabAdded the tab
            // is not yet in the list.
            notifyTabAdded(list, tab);                    // Notify tab added.
            // The selected tab goes to the MRU front and all others go to the back, so MRU follows
            // saved order until access order is applied below.
            list.appendTab(tab, tabId.equals(selectedId));

            // Store the <parent, children> so we can reparent children later.
            if (parentId != null) {
                List<Tab> children = parentTabChildrenMap.get(parentId);
                if (!parentTabChildrenMap.containsKey(parentId)) {
                    children = new LinkedList<>();
                    parentTabChildrenMap.put(parentId, children);
                }
                children.add(tab);
            }
        }

        // Assign parents for all children.
        for (Map.Entry<UUID, List<Tab>> entry : parentTabChildrenMap.entrySet()) {
            // A parent id must name one of the tabs restored into this same list.
            Tab parent = list.getTabById(entry.getKey());
            Logger.assertNotNull(parent);
            for (Tab child : entry.getValue()) {
                child.setParent(parent);
            }
        }

        // Restore access Order.
        Iterator iterator = CollectionUtils.reverseIterator(tabState.order);
        while (iterator.hasNext()) {
            UUID id = (UUID) iterator.next();
            Tab tab = list.getTabById(id);
            if (tab == null) {
                Logger.error("Invalid tab id in access list " + id);
                continue;
            }
            list.moveToFront(tab);
        }
    }

    /**
     * Adds a new observer.
     */
    public void addObserver(TabModelObserver observer, boolean incognito) {
        // The mode chosen here fixes which selection events the observer gets from the dispatcher.
        observers.add(observer);

        if (incognito)
            incognitoObservers.add(observer);
        else
            regularObservers.add(observer);
    }

    /**
     * Removes a registered observer.
     */
    public void removeObserver(TabModelObserver observer) {
        // Removal is tried on all three sets, so callers need not remember the mode used when
        // adding.
        observers.remove(observer);
        incognitoObservers.remove(observer);
        regularObservers.remove(observer);
    }

    public TabList getTabList(boolean incognito) {
        // After destroy this logs but still returns the list.
        checkNotDestroyed();

        if (incognito) return incognitoList;
        else return regularList;
    }

    public TabList getCurrentTabList() {
        checkNotDestroyed();
        return currentList;
    }


    /**
     * Closes the specified tab and removes it from the given list.
     */
    public void moveTab(TabList newList,
                        Tab tab,
                        CloseResult closeResult) {
        // After destroy this only logs.
        if (checkNotDestroyed()) return;

        // This is captured before removal, because removal can move the selection away from the
        // tab.
        boolean wasActive = (activeTab == tab);
        observerDispatcher.onTabClosing(tab, wasActive);

        // The tab stays registered until onTabClosed has been delivered.
        batch.register(tab);

        // If the tab is selected, closeResult's tab becomes the new selection. Otherwise the
        // parent or a neighbour is chosen.
        newList.removeTab(tab, closeResult.getTab());

        // If this list is now empty, the other list may become current.
        refreshActiveTab();

        observerDispatcher.onTabClosed(tab, wasActive);

        batch.unregisterAll();
    }


    /**
     * @param list The {@link TabList} the {@code tab} belongs to.
     * @param tab  The {@link Tab} to select.
     * @return         boolean value whether tab was actually selected.
     */
    public boolean selectTab(TabList list, Tab tab) {
        // Returns false after destroy.
        if (checkNotDestroyed()) return false;

        Logger.assertTrue(list.containsTab(tab));

        // Selecting the tab that is already active is a no-op. Otherwise some tab is expected to
        // be active already.
        if (activeTab != tab) {
            Logger.assertNotNull(activeTab);
            list.selectTab(tab);
            updateActiveTab(list);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Generic method for creating a tab for a url.
     *
     * 1. Create or reuse a tab in the tab list chosen by the load params.
     * 2. If an existing tab is used, start loading in that tab.
     * @param params The {@link LoadParams} that has all the needed parameters to
     *                     create the tab.
     */
    public Tab createTab(LoadParams params) {
        // Returns null after destroy.
        if (checkNotDestroyed()) return null;

        TabList list = getTabList(params.isIncognito());
        Tab reusedTab = null;
        if (params.hasReferrer()) {
            params.setMainFrame(true);
            // A tab's title holds the id of the app that opened it (see TabList.getTabByUrl).
            reusedTab = list.getTabByUrl(params.getReferrer());
            if (reusedTab != null) {
                params.resetFlags();
                params.setPinned(true);
            } else {
                params.setSkipLoad();
            }
        }
        // A matching tab, if found, becomes the parent. Otherwise the list's selected tab does,
        // which is null for an empty list.
        Tab parent = (reusedTab != null) ? reusedTab : list.getSelectedTab();
        Tab tab = insertNewTab(list, parent, params);
        return tab;
    }

    /**
     * Open the new tab according to the load params.
     * @param list    TabList the tab belongs to.
     * @param parent The parent of the tab.
     * @param params The params describing how the tab is loaded
     * @return           The {@link Tab} that was opened or reused.
     */
    private Tab insertNewTab(TabList list, Tab parent, LoadParams params) {
        // The parent must belong to the list the new tab goes into.
        Logger.assertTrue(parent == null || list.containsTab(parent));

        boolean pin = params.isPinned();
        boolean select = params.isVisible();
        boolean open = params.isExternal();

        // In this case the parent is replaced in place by a new tab carrying the parent's id, and
        // no close or create events are sent.
        if (parent != null && params.hasReferrer() && params.isNavigable()) {
            Tab tab = buildTab(params, parent);
            notifyTabAdded(list, tab);                        // Notify tab added.
            batch.register(parent);
            // The replacement is always selected and takes over the parent's children.
            list.replaceTab(parent, tab, true, true);
            updateActiveTab(list);
            observerDispatcher.onTabReplaced(parent, tab, params, activeTab == tab);
            batch.unregisterAll();
            return tab;
        }

        // The parent is selected before the load is tried, so that a successful load happens in
        // the visible tab.
        if (parent != null && params.isNavigable() && !pin && params.isVisible()) {
            selectTab(list, parent);
        }

        // Try to navigate to the URL.
        if (parent != null && params.isNavigable() && !pin && parent.loadUrl(params)) {
            if (params.isVisible()) selectTab(list, parent);
            return parent;
        }

        Logger.assertFalse("openRelatedToActive and parentId set at same time",
                params.isUriLoaded() && params.getParentTabId() != null);

        // The parent link is kept only for URI-loaded tabs. The opener is dropped for replaced or
        // done loads. An explicit parent tab id overrides both, and gives null if no tab has that
        // id.
        Tab parentTab = params.isUriLoaded() ? parent : null;
        Tab opener = (params.isReplaced() || params.isDone()) ? null : parent;

        UUID parentId = params.getParentTabId();
        if (parentId != null) {
            parentTab = list.getTabById(parentId);
            opener = parentTab;
        }

        // With a null parent, the tab id in params is left as it is.
        Tab tab = buildTab(params, null);
        tab.setParent(parentTab);

        // getInsertBeforeTabId inserts the tab just before that tab. Without it the tab goes right after
        // the opener, or at the end.
        if (params.getInsertBeforeTabId() != null) {
            Tab nextTab = list.getTabById(params.getInsertBeforeTabId());
            Logger.assertNotNull(nextTab);
            list.insertTab(tab, nextTab, select, open);
        } else {
            list.addTab(tab, opener, select, open);
        }
        // Unlike restore, onTabAdded here fires after the tab is in the list.
        notifyTabAdded(list, tab);                        // Notify tab added.

        updateActiveTab(list);
        // The third argument is whether the new tab became the active one.
        observerDispatcher.onTabCreated(tab, params, activeTab == tab);
        return tab;
    }

    /**
     * Calls {@link TabFactory#createTabFor(LoadParams)} and returns the created tab.
     * @param params The {@link LoadParams} that has all the needed parameters to
     *                     create the tab.
     * @param parent The parent of the tab.
     */
    private Tab buildTab(LoadParams params, Tab parent) {
        if (parent != null) {
            // The replacement reuses the parent's id, which TabList.replaceTab requires.
            params.setTabId(parent.getId());
        }
        Tab tab = tabFactory.createTabFor(params);

        if (parent != null) tab.setOpener(parent);

        // The params stay attached to the tab, keyed by LoadParams.class.
        tab.putExtra(LoadParams.class, params);

        return tab;
    }

    /**
     * It delegates to the {@link TabFactory} to finally create the tab.
     */
    private Tab buildTabFromSpec(TabCreationParams params) {
        return tabFactory.createTab(params);
    }

    /**
     * Removes all tabs from both lists. Tabs can be added to the TabModel after this call.
     */
    public void removeAllTabs() {
        if (checkNotDestroyed()) return;

        observerDispatcher.onBatchEnd();
        // Tabs are registered before the lists drop them, and released only after the active tab
        // is refreshed.
        batch.registerAll(regularList);
        batch.registerAll(incognitoList);
        regularList.clear();
        incognitoList.clear();
        observerDispatcher.onBatchStart();

        // With both lists empty this picks the regular list, whose selection is null.
        refreshActiveTab();
        batch.unregisterAll();
    }

    /**
     * This reads the current list's selection directly, not the cached activeTab, and has no
     * destroyed check.
     */
    public Tab getActiveTab() {
        return currentList.getSelectedTab();
    }

    /**
     * Signals that the tab list has changed.
     *
     * Signals listeners to update their state.
     *
     */
    public void notifyTabListsChanged() {
        if (checkNotDestroyed()) return;

        regularList.notifyTabsChanged();
        incognitoList.notifyTabsChanged();
        observerDispatcher.onRestoreCompleted();
    }

    /**
     * Checks if TabModel is empty across both modes.
     */
    public boolean isEmpty() {
        return regularList.isEmpty() && incognitoList.isEmpty();
    }

    /**
     * Should be called when this TabModel is destroyed
     */
    public void destroy() {
        // A second destroy only logs.
        if (checkNotDestroyed()) return;

        // Observers hear of the destroy while the lists still hold their tabs.
        observerDispatcher.onDestroy();

        destroyed = true;
        batch.registerAll(regularList);
        batch.registerAll(incognitoList);
        regularList.clearAll();
        incognitoList.clearAll();
        batch.unregisterAll();
    }

    /**
     * Order of preference: the current list if it has tabs, then incognito if it has tabs, else
     * regular, even when empty.
     */
    private TabList getPreferredList() {
        if (!currentList.isEmpty()) return currentList;
        if (!incognitoList.isEmpty()) return incognitoList;
        return regularList;
    }

    private void refreshActiveTab() {
        updateActiveTab(getPreferredList());
    }

    private void updateActiveTab(TabList list) {
        Tab previousTab = list.getSelectedTab();

        // Only switch lists and notify when the selection actually changes.
        if (previousTab != activeTab) {
            observerDispatcher.onTabDeselected(previousTab);

            currentList = list;
            activeTab = list.getSelectedTab();

            observerDispatcher.onTabSelected(activeTab);
        }
    }

    /**
     * Observers are picked from the tab's own incognito flag. The list argument is not used.
     */
    private void notifyTabAdded(TabList list, Tab tab) {
        observerDispatcher.onTabAdded(tab);
    }

    /**
     * Returns true, after logging, when destroyed. Callers return early on true.
     */
    private boolean checkNotDestroyed() {
        if (destroyed) {
            Logger.error("TabModel accessed after destroyed");
            return true;
        }
        return false;
    }
}
