/*
 * A provider wrapper that builds a TabFactoryImpl from seven injected providers. The constructor
 * stores each provider and checks for null only when assertions are enabled. get() delegates to
 * create(), which reads every provider at call time and passes the values positionally into a new
 * TabFactoryImpl, so each call returns a separate factory. The static of() wraps the given
 * providers in a new instance of this class.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class TabFactoryFactory implements DelegateProvider<TabFactoryImpl> {

    private final Provider<Activity> activityProvider;

    private final Provider<WebViewPool> tabSettingsProvider;

    /**
     * Supplies the AnalyticsTracker that the built factory gives to each tab's EventLogger.
     */
    private final Provider<AnalyticsTracker> tabStoreProvider;

    /**
     * Supplies the UserUidProvider, which is also passed to each EventLogger.
     */
    private final Provider<UserUidProvider> historyStoreProvider;

    private final Provider<IntentRouter> sessionStoreProvider;

    /**
     * Supplies the ResourceLoaderFactory that the built factory asks for a new loader for each
     * tab.
     */
    private final Provider<ResourceLoaderFactory> navigationFactoryProvider;

    /**
     * Supplies the ReferrerLoader that every tab created by the built factory shares.
     */
    private final Provider<ReferrerLoader> faviconLoaderProvider;

    public TabFactoryFactory(
            Provider<Activity> activityProvider, Provider<WebViewPool> tabSettingsProvider, Provider<AnalyticsTracker> tabStoreProvider, Provider<UserUidProvider> historyStoreProvider, Provider<IntentRouter> sessionStoreProvider, Provider<ResourceLoaderFactory> navigationFactoryProvider, Provider<ReferrerLoader> faviconLoaderProvider) {
        // These null checks run only with assertions enabled. Otherwise a null provider shows up
        // later as a NullPointerException in create().
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert tabSettingsProvider != null;
        this.tabSettingsProvider = tabSettingsProvider;
        assert tabStoreProvider != null;
        this.tabStoreProvider = tabStoreProvider;
        assert historyStoreProvider != null;
        this.historyStoreProvider = historyStoreProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
        assert navigationFactoryProvider != null;
        this.navigationFactoryProvider = navigationFactoryProvider;
        assert faviconLoaderProvider != null;
        this.faviconLoaderProvider = faviconLoaderProvider;
    }

    @Override
    public TabFactoryImpl get() {
        return create();
    }

    public TabFactoryImpl create() {
        // Argument order must match the TabFactoryImpl constructor: tabStoreProvider supplies the
        // AnalyticsTracker and historyStoreProvider the UserUidProvider.
        return new TabFactoryImpl(
                this.activityProvider.get(), this.tabSettingsProvider.get(), this.tabStoreProvider.get(), this.historyStoreProvider.get(), this.sessionStoreProvider.get(), this.navigationFactoryProvider.get(), this.faviconLoaderProvider.get());
    }

    public static DelegateProvider<TabFactoryImpl> of(Provider<Activity> activityProvider, Provider<WebViewPool> tabSettingsProvider, Provider<AnalyticsTracker> tabStoreProvider, Provider<UserUidProvider> historyStoreProvider, Provider<IntentRouter> sessionStoreProvider, Provider<ResourceLoaderFactory> navigationFactoryProvider, Provider<ReferrerLoader> faviconLoaderProvider) {
        return new TabFactoryFactory(activityProvider, tabSettingsProvider, tabStoreProvider, historyStoreProvider, sessionStoreProvider, navigationFactoryProvider, faviconLoaderProvider);
    }
}
