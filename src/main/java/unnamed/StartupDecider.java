/*
 * Handles back presses. The constructor registers decide() with the OmnibarController, and decide
 * returns true when it consumed the press. The checks run in a fixed order and the first one that
 * applies wins, so moving a check changes where a back press leads.
 */
package unnamed;

import javax.inject.Inject;

public class StartupDecider {
    private final ZenFeedLifecycleObserver tabsStore;
    private final TabPresenter prefs;
    private final TabController2 sessionState;
    private final TabController tabsRouter;
    private final SessionController launchState;
    private final ActivationController navigator;
    private final TabListController updateState;
    private final OmnibarController dispatcher;

    @Inject
    public StartupDecider(ZenFeedLifecycleObserver tabsStore, TabPresenter prefs, TabController2 sessionState, TabController tabsRouter, SessionController launchState, ActivationController navigator, TabListController updateState, OmnibarController dispatcher) {
        this.tabsStore = tabsStore;
        this.prefs = prefs;
        this.sessionState = sessionState;
        this.tabsRouter = tabsRouter;
        this.launchState = launchState;
        this.navigator = navigator;
        this.updateState = updateState;
        this.dispatcher = dispatcher;
        // The cast gives the method reference BackPressedListener as its target type.
        this.dispatcher.addBackPressedListener((OmnibarController.BackPressedListener) this::decide);
    }

    public boolean decide() {
        // While a launch is pending, the press is consumed with no navigation.
        if (launchState.isPending()) {
            return true;
        }

        if (navigator.isNewTabOrSession()) {
            navigator.activate(TabType.omniDown);
            return true;
        }

        boolean isIncognito = sessionState.isIncognito();

        if (dispatcher.isPanelVisible()) {
            // If the panel is visible, an incognito session goes to omniDown and any other session
            // goes to webTab.
            navigator.activate(isIncognito ? TabType.omniDown : TabType.webTab);
            return true;
        }

        // Suppose Zen is shown, the tab list is hidden, Zen is not ready and the session is
        // incognito. None of the three inner branches fire, the tab-list check below is false too,
        // and the incognito check returns false.
        if (tabsStore.isZenShown()) {
            if (updateState.isVisible()) {
                navigator.activate(TabType.omniDown);
                return true;
            }
            if (tabsStore.isZenReady()) {
                return true;
            }
            if (!isIncognito) {
                navigator.activate(TabType.webTab);
                return true;
            }
        }

        if (updateState.isVisible()) {
            // With the tab list visible, the new-tab state picks omniDown and any other state
            // picks webTab.
            navigator.activate(navigator.isNewTabState() ? TabType.omniDown : TabType.webTab);
            return true;
        }

        // Returning false reports the press as not consumed.
        if (isIncognito) {
            return false;
        }

        if (prefs.canGoBack()) {
            prefs.goBack();
            return true;
        }

        if (tabsRouter.promotePendingTab()) {
            return true;
        }

        // As a last resort, the result of closing the current tab becomes the answer.
        return sessionState.closeCurrentTab(CloseResult.createNone());
    }
}
