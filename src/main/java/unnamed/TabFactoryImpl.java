/*
 * Creates tabs for the tab model. Each tab gets a new EventLogger and a new loader from the
 * ResourceLoaderFactory. The activity, WebViewPool, IntentRouter and ReferrerLoader are shared
 * across all tabs.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class TabFactoryImpl implements TabFactory {
    private final Activity activity;
    private final WebViewPool tabSettings;
    private final AnalyticsTracker tabStore;
    private final UserUidProvider historyStore;
    private final IntentRouter sessionStore;
    private final ResourceLoaderFactory navigationFactory;
    private final ReferrerLoader faviconLoader;


    @Inject
    public TabFactoryImpl(Activity activity, WebViewPool tabSettings, AnalyticsTracker tabStore,
                          UserUidProvider historyStore, IntentRouter sessionStore, ResourceLoaderFactory navigationFactory, ReferrerLoader faviconLoader)
    {
        this.activity = activity;
        this.tabSettings = tabSettings;
        this.historyStore = historyStore;
        this.tabStore = tabStore;
        this.sessionStore = sessionStore;
        this.navigationFactory = navigationFactory;
        this.faviconLoader = faviconLoader;
    }


    @Override
    public Tab createTabFor(LoadParams params) {
        // Builds a web view tab straight from the load params, without checking any tab type.
        return new WebViewTab(activity, params, tabSettings, createTabHelper(), sessionStore, navigationFactory.createLoader(), faviconLoader);
    }

    @Override
    public Tab createTab(TabCreationParams params) {
        final int type = params.getType();
        switch (type) {
            // Type 0 is the only type that gets a tab built from the creation params; any other
            // type is logged and gets a BlankTab, which ignores the params.
            case 0: return new WebViewTab(activity, params, tabSettings, createTabHelper(), sessionStore, navigationFactory.createLoader(), faviconLoader);

            default:
                Logger.error("Unknown tab type");
                return new BlankTab(activity, tabSettings, createTabHelper(), sessionStore, navigationFactory, faviconLoader);
        }
    }

    /**
     * Returns a new EventLogger on each call, so no two tabs share one.
     */
    private EventLogger createTabHelper() {
        return new EventLogger(historyStore, tabStore);
    }
}
