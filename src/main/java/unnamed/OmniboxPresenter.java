/*
 * Connects the omnibar to tabs, navigation and the screen's activation state. The constructor
 * registers the presenter with the lifecycle registries; start() then subscribes to activation
 * changes, suggestion clicks, every omnibar event and tab model changes. Typed text and
 * suggestions go through navigate, which picks URL or search, reports a metric and opens the
 * result through the tab controller. Outside the new-tab state, SourceListener forwards the
 * current tab's progress, URL and security state into the omnibar, and updateState adds or removes
 * it as the state changes.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class OmniboxPresenter implements Startable {
    private final Activity activity;
    private final ActivationController activationController;
    private final CallbackRegistry callbacks;
    private final OmnibarController omnibarController;
    private final SessionController sessionController;
    private final SuggestPresenter suggestPresenter;
    private final UrlResolver urlResolver;
    private final TabPresenter tabPresenter;
    private final TabEventDispatcher tabEvents;
    private final TabMetrics tabMetrics;
    private final TabController2 tabController;
    private final ZenFeedLifecycleObserver zenFeedObserver;
    /**
     * A single instance kept for the presenter's lifetime, so updateState removes the same
     * listener it added.
     */
    private final SourceListener tabListener = new SourceListener();

    /** Mirrors changes of the current tab into the omnibar. */
    class SourceListener extends TabEventDispatcher.TabEventListener {
        private SourceListener() {
        }

        @Override
        public void onProgress(int progress) {
            OmniboxPresenter.this.omnibarController.setProgress(progress);
        }

        @Override
        public void onUrl(String url) {
            OmniboxPresenter.this.omnibarController.setQuery(url);
        }

        @Override
        public void onNavigation(SecurityConstants.SecurityError type) {
            OmniboxPresenter.this.omnibarController.setLockState(type);
        }
    }

    @Inject
    public OmniboxPresenter(Activity activity, LifecycleRegistries activityEvents, TabPresenter tabPresenter, TabEventDispatcher tabEvents, OmnibarController omnibarController, TabController2 tabController, SessionController sessionController, ZenFeedLifecycleObserver zenFeedObserver, ActivationController activationController, UrlResolver urlResolver, CallbackRegistry callbacks, SuggestPresenter suggestPresenter, TabMetrics tabMetrics) {
        activityEvents.register(this);
        this.activity = activity;
        this.sessionController = sessionController;
        this.callbacks = callbacks;
        this.suggestPresenter = suggestPresenter;
        this.tabPresenter = tabPresenter;
        this.tabEvents = tabEvents;
        this.omnibarController = omnibarController;
        this.tabController = tabController;
        this.tabMetrics = tabMetrics;
        this.zenFeedObserver = zenFeedObserver;
        this.activationController = activationController;
        this.urlResolver = urlResolver;
    }

    @Override
    public void start() {
        // The registry callback and the stop click listener both lead to showTabsState.
        this.callbacks.addCallback(() -> showTabsState());
        this.activationController.addStartListener(() -> updateState());
        // When an activation is already present, the omnibar is brought up to date now instead of
        // waiting for the start listener.
        if (this.activationController.hasActive()) {
            updateState();
        }
        this.suggestPresenter.setClickListener(suggest -> openSuggestion(suggest));
        this.omnibarController.addCompleteListener(text -> openOmnibox(text));
        // These method references evaluate tabPresenter and sessionController when start runs,
        // binding those instances.
        this.omnibarController.addTabButtonClickListener(this.tabPresenter::stopLoading);
        this.omnibarController.addOmnibarClickListener(this.tabPresenter::reload);
        this.omnibarController.addMenuClickListener(this.sessionController::reportMenuClick);
        // Each omnibar click maps to one action: an omnibox click opens the close-all
        // confirmation, reload activates newTab, action toggles between newTab and tabHell,
        // toolbar activates tabList, and stop runs showTabsState.
        this.omnibarController.addOmniboxClickListener(() -> confirmCloseAllTabs());
        this.omnibarController.addReloadClickListener(() -> setIdleState());
        this.omnibarController.addActionClickListener(() -> toggleState());
        this.omnibarController.addToolbarClickListener(() -> setEditingState());
        this.omnibarController.addStopClickListener(() -> showTabsState());
        // Creating or closing a tab only refreshes the tab count. A batch start also resets the
        // omnibar, and selecting a tab copies its URL, progress and security state into the
        // omnibar.
        this.tabController.setTabModelObserver(new TabModelObserver() {
            @Override
            public void onTabCreated(Tab tab, LoadParams lp, boolean isSelected) {
                OmniboxPresenter.this.refreshOmnibar();
            }

            @Override
            public void onTabClosed(Tab tab, boolean isCurrentClosed) {
                OmniboxPresenter.this.refreshOmnibar();
            }

            @Override
            public void onBatchStart() {
                OmniboxPresenter.this.refreshOmnibar();
                OmniboxPresenter.this.hideOmnibar();
            }

            @Override
            public void onTabSelected(Tab tab) {
                OmniboxPresenter.this.applyTab(tab);
            }
        }, true);
    }

    private void openSuggestion(String suggest) {
        navigate(suggest, "suggest");
    }

    private void openOmnibox(String text) {
        navigate(text, "omnibox");
    }

    private void setIdleState() {
        this.activationController.activate(TabType.newTab);
    }

    /**
     * In the new-tab state this activates newTab again; in any other state it activates tabHell.
     */
    private void toggleState() {
        this.activationController.activate(this.activationController.isNewTabState() ? TabType.newTab : TabType.tabHell);
    }

    private void setEditingState() {
        this.activationController.activate(TabType.tabList);
    }

    /**
     * Tabs are cleared only from the positive button. The negative button and cancelling both
     * leave the tabs as they are, and the dialog dismisses itself either way.
     */
    private void confirmCloseAllTabs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setCancelable(true);
        builder.setMessage(R.string.lbro_dialog_close_all_tab_message);
        builder.setPositiveButton(R.string.lbro_dialog_close_all_tab_positive_button_text, (dialog, id) -> closeAllTabs(dialog, id));
        builder.setNegativeButton(R.string.lbro_dialog_close_all_tab_negative_button_text, (dialog, id) -> noop(dialog, id));
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void closeAllTabs(DialogInterface dialog, int id) {
        doCloseAllTabs();
    }

    private void doCloseAllTabs() {
        this.tabController.clearTabs();
        this.activationController.activate(TabType.zeroTab);
    }

    /**
     * The new-tab state maps to omniDown, and any other state maps to webTab.
     */
    private void showTabsState() {
        this.activationController.activate(this.activationController.isNewTabState() ? TabType.omniDown : TabType.webTab);
    }

    private static void noop(DialogInterface dialog, int id) {
    }

    /**
     * A non-null result from UrlFixer.fixUrl is parsed as the URI and counted as a navigation;
     * null sends the raw query to urlResolver and counts a search. For example, if fixUrl returns
     * null for a typed phrase, the resolved URI is loaded and reportSearch("omnibox") runs.
     */
    private void navigate(String query, String source) {
        String fUrl = UrlFixer.fixUrl(query);
        Uri uri = fUrl != null ? Uri.parse(fUrl) : this.urlResolver.resolve(query);
        if (fUrl != null) {
            reportNavigation(source);
        } else {
            reportSearch(source);
        }
        LoadParams lp = new LoadParams(uri, source);
        // With the zen feed shown, the load is marked as skipped and the activation state is left
        // alone. Otherwise the flags are reset and webTab is activated before the URL opens. In
        // both cases the request is marked main frame and handed to openUrl.
        if (!this.zenFeedObserver.isZenShown()) {
            lp.resetFlags();
            this.activationController.activate(TabType.webTab);
        } else {
            lp.setSkipLoad();
        }
        lp.setMainFrame(true);
        this.tabController.openUrl(lp);
    }

    /**
     * c starts at char's maximum value, which matches no case, and a string case sets it only when
     * equals confirms the text. Tracing "suggest": c becomes 1 and reportSuggestSearch runs; any
     * other source keeps the starting value and reaches default.
     */
    private void reportSearch(String sourceOfSugesst) {
        char c = 65535;
        switch (sourceOfSugesst.hashCode()) {
            case -1863356540:
                if (sourceOfSugesst.equals("suggest")) {
                    c = 1;
                    break;
                }
                break;
            case -1340915950:
                if (sourceOfSugesst.equals("omnibox")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                this.tabMetrics.reportOmniboxSearch();
                return;
            case 1:
                this.tabMetrics.reportSuggestSearch();
                return;
            default:
                // An unknown source is only logged, and no report is sent.
                Logger.log("Wrong search report source. Source = " + sourceOfSugesst);
                return;
        }
    }

    /**
     * Uses the same matching as reportSearch but feeds the navigation counters instead.
     */
    private void reportNavigation(String sourceOfSugesst) {
        char c = 65535;
        switch (sourceOfSugesst.hashCode()) {
            case -1863356540:
                if (sourceOfSugesst.equals("suggest")) {
                    c = 1;
                    break;
                }
                break;
            case -1340915950:
                if (sourceOfSugesst.equals("omnibox")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                this.tabMetrics.reportOmniboxNavigation();
                return;
            case 1:
                this.tabMetrics.reportSuggestNavigation();
                return;
            default:
                Logger.log("Wrong navigation report source. Source = " + sourceOfSugesst);
                return;
        }
    }

    /**
     * Leaving the new-tab state attaches tabListener and applies the current tab right away, so
     * the omnibar does not wait for the next tab event. Entering it detaches the listener and
     * resets the omnibar. The tab count is refreshed in both cases.
     */
    private void updateState() {
        if (this.activationController.isNewTabState()) {
            this.tabEvents.removeListener(this.tabListener);
            hideOmnibar();
        } else {
            this.tabEvents.addListener(this.tabListener);
            applyTab(this.tabController.getCurrentTab());
        }
        refreshOmnibar();
    }

    private void refreshOmnibar() {
        this.omnibarController.setTabCount(this.tabController.getTabCount());
    }

    private void hideOmnibar() {
        this.omnibarController.notifyChanged();
    }

    private void applyTab(Tab tab) {
        applyUrl(tab);
        applyProgress(tab);
        applySecurity(tab);
    }

    /**
     * A null tab falls back to SecurityConstants.DEFAULT.
     */
    private void applySecurity(Tab tab) {
        SecurityConstants.SecurityError result;
        SecurityConstants.SecurityError securityError = SecurityConstants.DEFAULT;
        if (tab != null) {
            result = tab.getHistory().getType();
        } else {
            result = securityError;
        }
        this.omnibarController.setLockState(result);
    }

    private void applyUrl(Tab tab) {
        // A null tab sets the query to null. In applyProgress a null tab shows a progress of 0.
        String url = tab != null ? tab.getHistory().getUrl() : null;
        this.omnibarController.setQuery(url);
    }

    private void applyProgress(Tab tab) {
        int progress = tab != null ? tab.getHistory().getState() : 0;
        this.omnibarController.setProgress(progress);
    }
}
