/*
 * Fans TabModel notifications out to three observer sets, routing per-tab events by whether the
 * tab is incognito and sending batch, restore and destroy events to every observer. Selection is
 * tracked twice: selectedTab remembers the last non-incognito selection for regular observers,
 * currentTab the last selection of any kind for incognito observers, so each group hears a change
 * only when its own view of the selection moves. A notifying flag brackets every dispatch and
 * rejects nested calls.
 */
package unnamed;

import java.util.Iterator;

/**
 * The class is set as an {@link TabModelObserver} and is responsible for delegating
 * notifications properly between the incognito and regular observers.
 */
class TabModelObserverDispatcher extends TabModelObserver {
    /**
     * Each set is reached through one long-lived safe iterator that is reused for every
     * notification; close is invoked on it before each pass.
     */
    private final ListenerSet.CloseableIterator<TabModelObserver> allObservers;
    private final ListenerSet.CloseableIterator<TabModelObserver> incognitoObservers;
    private final ListenerSet.CloseableIterator<TabModelObserver> regularObservers;

    /**
     * True only while a dispatch runs; it is reset in finally blocks so an observer exception does
     * not leave it set.
     */
    private boolean notifying;
    /**
     * Last selection sent to incognito observers, which may be an incognito tab, a regular tab or
     * null.
     */
    private Tab currentTab;
    /**
     * Last non-incognito selection sent to regular observers; null when the selection is incognito
     * or absent.
     */
    private Tab selectedTab;

    TabModelObserverDispatcher(ListenerSet<TabModelObserver> observers,
                               ListenerSet<TabModelObserver> incognitoObservers,
                               ListenerSet<TabModelObserver> regularObservers) {
        this.allObservers = observers.safeIterator();
        this.incognitoObservers = incognitoObservers.safeIterator();
        this.regularObservers = regularObservers.safeIterator();
    }

    /**
     * The iterators are shared, so an observer calling back into the dispatcher would start a pass
     * over an iterator already being walked; this throws instead.
     */
    private void assertNotReentrant() {
        if (notifying) throw new RuntimeException("Recursive observer calls are prohibited.");
    }

    /**
     * Incognito tabs reach only incognito observers; any other tab reaches every registered
     * observer, incognito ones included, through allObservers.
     */
    private Iterator<TabModelObserver> getObserversFor(Tab tab) {
        if (tab.isIncognito()) {
            incognitoObservers.close();
            return incognitoObservers;
        } else {
            allObservers.close();
            return allObservers;
        }
    }

    @Override
    public void onTabAdded(Tab tab) {
        assertNotReentrant();
        notifying = true;
        try {
            Iterator<TabModelObserver> iterator = getObserversFor(tab);
            while (iterator.hasNext()) iterator.next().onTabAdded(tab);
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onTabCreated(Tab tab, LoadParams params, boolean incognito) {
        assertNotReentrant();
        notifying = true;
        try {
            Iterator<TabModelObserver> iterator = getObserversFor(tab);
            while (iterator.hasNext()) {
                iterator.next().onTabCreated(tab, params, incognito);
            }
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onTabDeselected(Tab tab) {
        assertNotReentrant();
        notifying = true;
        try {
            // Example: with selectedTab = A (regular) and tab = B (regular), regular observers get
            // onTabDeselected(A); if tab is incognito, regularNewlySelectedTab is null and A is
            // still reported deselected.
            Tab regularNewlySelectedTab = null;
            if (tab != null && !tab.isIncognito()) {
                regularNewlySelectedTab = tab;
            }

            // tab is the new selection; observers are told which remembered tab loses it.
            // Deselect does not update the remembered tabs; only onTabSelected does.
            if (selectedTab != regularNewlySelectedTab) {
                regularObservers.close();
                while (regularObservers.hasNext()) {
                    regularObservers.next().onTabDeselected(selectedTab);
                }
            }

            // Incognito observers compare against currentTab, so they also hear changes between
            // incognito tabs.
            if (currentTab != tab) {
                incognitoObservers.close();
                while (incognitoObservers.hasNext()) {
                    incognitoObservers.next().onTabDeselected(currentTab);
                }
            }
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onTabSelected(Tab selectedTab) {
        assertNotReentrant();
        notifying = true;
        try {
            Tab regularNewlySelectedTab = null;
            if (selectedTab != null && !selectedTab.isIncognito()) {
                regularNewlySelectedTab = selectedTab;
            }
            // Example: moving from regular A to incognito C sends onTabSelected(null) to regular
            // observers and sets selectedTab to null; a later move from C to incognito D skips
            // them because null equals null.
            if (this.selectedTab != regularNewlySelectedTab) {
                regularObservers.close();
                while (regularObservers.hasNext()) {
                    regularObservers.next().onTabSelected(regularNewlySelectedTab);
                }
                this.selectedTab = regularNewlySelectedTab;
            }

            // Incognito observers see every selection change, including null when no tab is
            // selected.
            if (this.currentTab != selectedTab) {
                incognitoObservers.close();
                while (incognitoObservers.hasNext()) {
                    incognitoObservers.next().onTabSelected(selectedTab);
                }
                this.currentTab = selectedTab;
            }
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onTabReplaced(Tab oldTab, Tab newTab, LoadParams params, boolean incognito) {
        assertNotReentrant();
        notifying = true;
        try {
            // Routing uses the new tab's incognito flag; the old tab's flag is not consulted.
            Iterator<TabModelObserver> iterator = getObserversFor(newTab);
            while (iterator.hasNext()) {
                iterator.next().onTabReplaced(oldTab, newTab, params, incognito);
            }
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onTabClosing(Tab tab, boolean incognito) {
        assertNotReentrant();
        notifying = true;
        try {
            Iterator<TabModelObserver> iterator = getObserversFor(tab);
            while (iterator.hasNext()) iterator.next().onTabClosing(tab, incognito);
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onTabClosed(Tab tab, boolean incognito) {
        assertNotReentrant();
        notifying = true;
        try {
            Iterator<TabModelObserver> iterator = getObserversFor(tab);
            while (iterator.hasNext()) iterator.next().onTabClosed(tab, incognito);
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onBatchEnd() {
        assertNotReentrant();
        notifying = true;
        try {
            // Batch, restore and destroy events ignore incognito and go to every observer.
            allObservers.close();
            while (allObservers.hasNext()) allObservers.next().onBatchEnd();
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onBatchStart() {
        assertNotReentrant();
        notifying = true;
        try {
            allObservers.close();
            while (allObservers.hasNext()) allObservers.next().onBatchStart();
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onRestoreCompleted() {
        assertNotReentrant();
        notifying = true;
        try {
            allObservers.close();
            while (allObservers.hasNext()) allObservers.next().onRestoreCompleted();
        } finally {
            notifying = false;
        }
    }

    @Override
    public void onDestroy() {
        assertNotReentrant();
        notifying = true;
        try {
            allObservers.close();
            while (allObservers.hasNext()) allObservers.next().onDestroy();
        } finally {
            notifying = false;
        }
    }
}
