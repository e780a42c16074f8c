/*
 * A Startable registered with the lifecycle registries in its constructor. It reacts to navigator
 * starts, tab batches, tab creation and tab closing. Incognito sessions with no Zen content shown
 * are steered to the zero tab, and some tab closes send the user to omniDown. pendingSessionId is
 * the only mutable state. SessionListener writes it when a restored tab passes
 * ZenTabChecker.isZenTab, and onTabEvent consumes it when that tab closes.
 */
package unnamed;

import java.util.UUID;

import javax.inject.Inject;

public class SyncController implements Startable {
    private final TabController2 sessionState;
    private final ZenFeedLifecycleObserver tabManager;
    private final ActivationController navigator;
    private UUID pendingSessionId;

    @Inject
    public SyncController(LifecycleRegistries registries, TabController2 sessionState, ZenFeedLifecycleObserver tabManager, ActivationController navigator) {
        registries.register(this);
        this.sessionState = sessionState;
        this.tabManager = tabManager;
        this.navigator = navigator;
        // On every start signal from the navigator, maybeReset calls tabManager.onStart() unless
        // the navigator is in the new-tab state.
        this.navigator.addStartListener(this::maybeReset);
    }

    private void maybeReset() {
        if (!navigator.isNewTabState()) {
            tabManager.onStart();
        }
    }

    @Override
    public void start() {
        sessionState.setTabModelObserver(new SessionListener(), true);
        sessionState.addListener(new EventForwarder());
        // Once both listeners are installed, the incognito start check also runs immediately.
        maybeNavigateToStart();
    }

    private void maybeNavigateToStart() {
        // Only an incognito session with no Zen shown is sent to the zero tab; every other case
        // leaves navigation unchanged.
        if (!sessionState.isIncognito()) {
            return;
        }

        if (tabManager.isZenShown()) {
            return;
        }

        navigator.activate(TabType.zeroTab);
    }

    private void onTabEvent(Tab tab, CloseResult closeResult, int currentTabIndex) {
        // Closes that happen while the tab list is open, or while Zen is shown, trigger no
        // navigation.
        if (navigator.isTabList()) {
            return;
        }

        if (tabManager.isZenShown()) {
            return;
        }

        if (closeResult.getType() == 0) {
            // When the tab that closes is the one SessionListener recorded, this activates
            // omniDown and clears the record, so it fires only once.
            if (pendingSessionId != null && pendingSessionId.equals(tab.getId())) {
                navigator.activate(TabType.omniDown);
                pendingSessionId = null;
                return;
            }

            // For example, a type-0 close with currentTabIndex 2 and no matching pending id
            // activates omniDown, while with index 1 it falls through to maybeNavigateToStart.
            if (currentTabIndex == 2) {
                navigator.activate(TabType.omniDown);
                return;
            }
        }

        maybeNavigateToStart();
    }

    class EventForwarder extends TabListener2 {
        private EventForwarder() {
        }

        @Override
        public void onTabClosed(Tab tab, CloseResult closeResult, int currentTabIndex) {
            onTabEvent(tab, closeResult, currentTabIndex);
        }
    }

    class SessionListener extends TabModelObserver {
        private SessionListener() {
        }

        @Override
        public void onBatchStart() {
            maybeNavigateToStart();
        }

        @Override
        public void onTabCreated(Tab tab, LoadParams params, boolean restored) {
            if (params != null && ZenTabChecker.isZenTab(params) && restored) {
                // Only the most recent qualifying tab is kept, and a later one overwrites the id.
                pendingSessionId = tab.getId();
            }
        }
    }
}
