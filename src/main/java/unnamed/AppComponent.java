/*
 * Declares the application-wide injection graph, marked @Singleton: it exposes shared services
 * through getter methods and builds child components for the main and settings screens from a
 * helper or presenter the caller supplies.
 */
package unnamed;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {
    AppConfig getAppConfig();

    MainActivityComponent createMainActivityComponent(MainActivityHelper helper);

    SettingsControllerProvider createSettingsComponent(SettingsActivityPresenter presenter);

    AppMetricaInitializer getAppMetricaInitializer();

    DeviceIdProvider getDeviceIdProvider();

    UuidProvider getUuidProvider();

    PackageInstallInfo getPackageInstallInfo();

    SessionService getSessionService();

    BookmarkCache getBookmarkCache();

    DashboardManager getDashboardManager();

    PagePermissionStore getPagePermissionStore();

    ClidStore getClidStore();

    IntentClidReader getIntentClidReader();

    CookieSyncer getCookieSyncer();

    AnalyticsTracker getAnalyticsTracker();

    ClidUpdater getClidUpdater();

    ProcessChecker getProcessChecker();

    AnalyticsReporter getAnalyticsReporter();

    BrowserSettings getBrowserSettings();
}
