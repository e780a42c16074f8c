/*
 * Constructor injection fills six final fields, and the class adds no behavior beyond that.
 * Creating it still makes the injector provide every one of these dependencies, so any work done
 * in providing them happens when this object is built.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

/**
 * An activity component that the graph builds before the start list is frozen. Nothing in the
 * program reads from it or calls it; it holds what it is given.
 */
public class ScreenPresenter {
    private final Activity activity;
    private final LifecycleRegistries registries;
    private final TabController2 tabController;
    private final AnalyticsTracker analyticsTracker;
    private final SentryPopupProvider sentryPopupProvider;
    private final OmnibarPanel omnibarPanel;

    /**
     * A dependency added or dropped here changes what the graph must provide before this object
     * can be built.
     */
    @Inject
    public ScreenPresenter(Activity activity, LifecycleRegistries registries, TabController2 tabController,
            AnalyticsTracker analyticsTracker, SentryPopupProvider sentryPopupProvider, OmnibarPanel omnibarPanel) {
        this.activity = activity;
        this.registries = registries;
        this.tabController = tabController;
        this.analyticsTracker = analyticsTracker;
        this.sentryPopupProvider = sentryPopupProvider;
        this.omnibarPanel = omnibarPanel;
    }
}
