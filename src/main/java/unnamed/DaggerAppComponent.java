package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yandex.browser.lite.common.SavedClidsProvider;
import com.yandex.browser.lite.mainactivity.MainActivity;

import javax.inject.Provider;

/**
 * Application-wide dependency graph. Each binding is held as a Provider field. Most are wrapped in
 * DoubleCheck, so the first get() builds the object and every later get() on the same component
 * returns that instance. A component from another build() call has its own, separate instances.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every field is assigned exactly once, inside initialize. The constructor runs initialize
   * before returning, so no getter can see an unassigned field.
   */
  private Provider<Context> contextProvider;

  private Provider<AppConfig> appConfigProvider;

  private Provider<UuidProvider> uuidProviderProvider;

  private Provider<DeviceIdProvider> deviceIdProviderProvider;

  private Provider<MetricaLifecycle> metricaLifecycleProvider;

  private Provider<Application> applicationProvider;

  private Provider<MetricaIdentifierProvider> metricaIdentifierProviderProvider;

  private Provider<ToggleState> toggleStateProvider;

  private Provider<ProcessInfo> processInfoProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<SavedClidsProvider> savedClidsProvider;

  private Provider<ClidSource> clidSourceProvider;

  private Provider<ClidStore> clidStoreProvider;

  private Provider<AppMetricaInitializer> appMetricaInitializerProvider;

  private Provider<PackageInstallInfo> packageInstallInfoProvider;

  private Provider<BrowserSettings> browserSettingsProvider;

  private Provider<AnalyticsReporter> analyticsReporterProvider;

  private Provider<SessionCounterStore> sessionCounterStoreProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<WebMetrics> webMetricsProvider;

  private Provider<ZenStateStore> zenStateStoreProvider;

  private Provider<DefaultTabFactory> defaultTabFactoryProvider;

  private Provider<TabResolver> tabResolverProvider;

  /**
   * These four fields use the raw Provider type. They are only handed on to the session factories
   * below; no getter here reads them.
   */
  private Provider tabStateManagerProvider;

  private Provider tabSessionStoreProvider;

  private Provider storeProvider;

  private Provider tokenProvider;

  private Provider<SessionService> sessionServiceProvider;

  private Provider<BookmarksDatabase> bookmarksDatabaseProvider;

  private Provider<DefaultBookmarks> defaultBookmarksProvider;

  private Provider<BookmarkProvider> bookmarkProviderProvider;

  private Provider<BookmarkDatabase> bookmarkDatabaseProvider;

  private Provider<BookmarkListeners> bookmarkListenersProvider;

  private Provider<BookmarkCache> bookmarkCacheProvider;

  private Provider<HostRegistry> hostRegistryProvider;

  private Provider<ServiceConfig> serviceConfigProvider;

  private Provider<ServiceConfigHolder> serviceConfigHolderProvider;

  private Provider<DashboardManager> dashboardManagerProvider;

  private Provider<PagePermissionStore> pagePermissionStoreProvider;

  private Provider<IntentClidReader> intentClidReaderProvider;

  private Provider<CookieSyncer> cookieSyncerProvider;

  private Provider<ClidUpdater> clidUpdaterProvider;

  private Provider<SessionIntentFactory> sessionIntentFactoryProvider;

  private Provider<IntentFactory> intentFactoryProvider;

  private Provider<SessionStoreHolder> sessionStoreHolderProvider;

  private Provider<SessionStoreCache> sessionStoreCacheProvider;

  private Provider<TabSessionLogger> tabSessionLoggerProvider;

  private Provider<SessionTracker> sessionTrackerProvider;

  private Provider<SessionTrackerApi> sessionTrackerApiProvider;

  private Provider<ZenPromo> zenPromoProvider;

  private Provider<UserAgentProvider> userAgentProviderProvider;

  private Provider<YandexUidProvider> yandexUidProviderProvider;

  private Provider<TaskScheduler> taskSchedulerProvider;

  private Provider<SafeBrowsingParser> safeBrowsingParserProvider;

  private Provider<SecurityLevelCache> securityLevelCacheProvider;

  private Provider<StreamReader> streamReaderProvider;

  private Provider<ResourceLoaderFactory> resourceLoaderFactoryProvider;

  private Provider<ReferrerLoader> referrerLoaderProvider;

  private Provider<TabMetrics> tabMetricsProvider;

  private Provider<AppVersion> appVersionProvider;

  /**
   * The assert only runs when assertions are enabled. This constructor is private and build()
   * always passes itself, so the builder is never null here.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starting point for creating the component. build() needs an AppModule set first;
   * ProvidersModule needs nothing from the caller.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Wiring order rule: each create(...) call captures the provider fields as they stand at that
   * moment. A provider must therefore be assigned above every line that passes it on. Moving an
   * assignment below one of its users hands that user a null provider. No object is built here,
   * because DoubleCheck defers construction to the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    // Context and Application both come from the same AppModule field. Each has its own
    // DoubleCheck cache, but both yield the one Application object.
    this.contextProvider =
        DoubleCheck.provider(
            AppModule_ProvideContextFactory.create(builder.appModule));

    this.appConfigProvider =
        DoubleCheck.provider(
            AppConfigFactory.create(contextProvider));

    this.uuidProviderProvider =
        DoubleCheck.provider(
            UuidProviderFactory.create());

    this.deviceIdProviderProvider =
        DoubleCheck.provider(
            DeviceIdProviderFactory.create());

    // MembersInjectors.noOp() means nothing is injected into the object after construction; only
    // the constructor arguments are supplied.
    this.metricaLifecycleProvider =
        DoubleCheck.provider(
            MetricaLifecycleFactory.create(
                MembersInjectors.noOp(), contextProvider));

    this.applicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.metricaIdentifierProviderProvider =
        DoubleCheck.provider(
            MetricaIdentifierProviderFactory.create(applicationProvider));

    this.toggleStateProvider =
        DoubleCheck.provider(
            ToggleStateFactory.create());

    this.processInfoProvider =
        DoubleCheck.provider(
            ProcessCheckerFactory.create(contextProvider));

    // AppModule.provideStorage builds a new AppConfig and PreferenceStore on each call, and the
    // DoubleCheck here limits that to one call per component. That AppConfig is a separate object
    // from the one appConfigProvider caches.
    this.preferenceStoreProvider =
        DoubleCheck.provider(AppModule_ProvideStorageFactory.create(builder.appModule));

    this.savedClidsProvider =
        DoubleCheck.provider(
            SavedClidsProviderFactory.create(preferenceStoreProvider));

    this.clidSourceProvider =
        DoubleCheck.provider(
            ClidResourceReaderFactory.create(contextProvider));

    // The clid store needs saved clids (which need preference storage), process info and the
    // resource reader. Those lines must stay above it.
    this.clidStoreProvider =
        DoubleCheck.provider(
            ClidStoreFactory.create(savedClidsProvider, processInfoProvider, clidSourceProvider));

    // The initializer takes seven earlier bindings, and every one must already be assigned. That
    // is why it comes after the clid store.
    this.appMetricaInitializerProvider =
        DoubleCheck.provider(
            AppMetricaInitializerFactory.create(
                uuidProviderProvider, deviceIdProviderProvider, metricaLifecycleProvider,
                metricaIdentifierProviderProvider, toggleStateProvider, processInfoProvider,
                clidStoreProvider));

    this.packageInstallInfoProvider =
        DoubleCheck.provider(
            PackageInstallInfoFactory.create(contextProvider));

    this.browserSettingsProvider =
        DoubleCheck.provider(
            ApplicationScopedFactory.create(applicationProvider));

    this.analyticsReporterProvider =
        DoubleCheck.provider(AnalyticsReporterFactory.create());

    this.sessionCounterStoreProvider =
        DoubleCheck.provider(SessionCounterStoreFactory.create());

    // The tracker reuses toggleStateProvider, so it sees the same toggle state instance as the
    // initializer above.
    this.analyticsTrackerProvider =
        DoubleCheck.provider(
            AnalyticsTrackerFactory.create(analyticsReporterProvider, sessionCounterStoreProvider, toggleStateProvider));

    this.webMetricsProvider =
        DoubleCheck.provider(
            WebMetricsFactory.create(contextProvider, packageInstallInfoProvider, analyticsTrackerProvider));

    this.zenStateStoreProvider =
        DoubleCheck.provider(
            ZenStateStoreFactory.create(browserSettingsProvider, webMetricsProvider));

    this.defaultTabFactoryProvider = DoubleCheck.provider(DefaultTabFactoryProvider.create());

    // Same provider object as defaultTabFactoryProvider, cast to the resolver type, so both names
    // hand out one shared instance. The cast is unchecked: a DefaultTabFactory that is not a
    // TabResolver would fail with ClassCastException only when a consumer uses it.
    this.tabResolverProvider = (Provider) defaultTabFactoryProvider;

    // Tab state and the tab session store are each cached once. The restorer, the saver and the
    // session service below all share these same two instances.
    this.tabStateManagerProvider =
        DoubleCheck.provider(
            TabStateManagerFactory.create(applicationProvider, tabResolverProvider));

    this.tabSessionStoreProvider =
        DoubleCheck.provider(
            TabSessionStoreFactory.create(applicationProvider, tabResolverProvider));

    this.storeProvider =
        DoubleCheck.provider(
            TabRestorerFactory.create(tabStateManagerProvider, tabSessionStoreProvider));

    this.tokenProvider =
        DoubleCheck.provider(
            SessionSaverFactory.create(tabStateManagerProvider, tabSessionStoreProvider));

    // Needs all four session providers above, so it must stay after them.
    this.sessionServiceProvider =
        DoubleCheck.provider(
            SessionServiceFactory.create(storeProvider, tokenProvider, tabStateManagerProvider, tabSessionStoreProvider));

    this.bookmarksDatabaseProvider =
        DoubleCheck.provider(
            BookmarksDatabaseFactory.create(MembersInjectors.noOp(), applicationProvider));

    this.defaultBookmarksProvider =
        DoubleCheck.provider(
            DefaultBookmarksFactory.create(contextProvider, clidStoreProvider));

    // Same provider as defaultBookmarksProvider under the BookmarkProvider type. The bookmark
    // database therefore gets the shared default-bookmarks instance.
    this.bookmarkProviderProvider = (Provider) defaultBookmarksProvider;

    this.bookmarkDatabaseProvider =
        DoubleCheck.provider(
            BookmarkDatabaseFactory.create(bookmarksDatabaseProvider, bookmarkProviderProvider));

    // The activity component's bookmarks presenter also reads this registry. The app level and
    // every activity level share one instance.
    this.bookmarkListenersProvider =
        DoubleCheck.provider(
            ObserverRegistryFactory.create());

    // One cache per component. The clid updater, getBookmarkCache and the activity-level bookmark
    // manager all reach this same object.
    this.bookmarkCacheProvider =
        DoubleCheck.provider(
            BookmarkCacheFactory.create(bookmarkDatabaseProvider, bookmarkListenersProvider));

    this.hostRegistryProvider =
        DoubleCheck.provider(
            RegistryProvider.create());

    this.serviceConfigProvider =
        DoubleCheck.provider(
            ServiceConfigFactory.create());

    this.serviceConfigHolderProvider =
        DoubleCheck.provider(
            ServiceConfigHolderFactory.create(serviceConfigProvider));

    this.dashboardManagerProvider =
        DoubleCheck.provider(
            DashboardFactory.create(contextProvider, hostRegistryProvider, serviceConfigHolderProvider));

    this.pagePermissionStoreProvider =
        DoubleCheck.provider(
            PagePermissionStoreFactory.create(contextProvider));

    this.intentClidReaderProvider =
        DoubleCheck.provider(
            IntentClidReaderFactory.create(clidStoreProvider, contextProvider));

    this.cookieSyncerProvider =
        DoubleCheck.provider(
            CookieSyncerFactory.create(contextProvider, deviceIdProviderProvider, uuidProviderProvider));

    // The updater gets the same bookmark cache and clid store instances that getBookmarkCache and
    // getClidStore return.
    this.clidUpdaterProvider =
        DoubleCheck.provider(
            ClidUpdaterFactory.create(bookmarkCacheProvider, clidStoreProvider));

    this.sessionIntentFactoryProvider =
        DoubleCheck.provider(
            SessionIntentFactory_Factory.create(applicationProvider));

    // Alias under the IntentFactory type; the session tracker receives the cached
    // SessionIntentFactory through it.
    this.intentFactoryProvider = (Provider) sessionIntentFactoryProvider;

    this.sessionStoreHolderProvider =
        DoubleCheck.provider(
            SessionStoreHolderFactory.create(applicationProvider));

    this.sessionStoreCacheProvider =
        DoubleCheck.provider(
            SessionStoreCacheFactory.create(sessionStoreHolderProvider));

    this.tabSessionLoggerProvider =
        DoubleCheck.provider(
            TabSessionLoggerFactory.create(analyticsTrackerProvider));

    // Takes six inputs, including the intent factory alias and both session store providers. All
    // of them must be assigned above.
    this.sessionTrackerProvider =
        DoubleCheck.provider(
            SessionTrackerFactory.create(
                applicationProvider, browserSettingsProvider, intentFactoryProvider,
                sessionStoreCacheProvider, tabSessionLoggerProvider, sessionStoreHolderProvider));

    // getSessionTrackerApi reads through this alias, so it returns the same object the tracker
    // binding caches.
    this.sessionTrackerApiProvider = (Provider) sessionTrackerProvider;

    this.zenPromoProvider =
        DoubleCheck.provider(
            ZenPromoFactory.create(analyticsTrackerProvider));

    this.userAgentProviderProvider =
        DoubleCheck.provider(
            UserAgentProviderFactory.create(contextProvider));

    this.yandexUidProviderProvider =
        DoubleCheck.provider(
            YandexUidProviderFactory.create(contextProvider));

    this.taskSchedulerProvider =
        DoubleCheck.provider(
            TaskSchedulerFactory.create(metricaLifecycleProvider));

    // These three are not wrapped in DoubleCheck. Each get() calls ProvidersModule again, and its
    // methods return a new object per call, so every get() yields a fresh parser, cache or reader.
    // builder.providersModule is never null here because build() fills it in.
    this.safeBrowsingParserProvider =
        ProvidersModule_ProvideSafeBrowsingParserFactory.create(builder.providersModule);

    this.securityLevelCacheProvider =
        ProvidersModule_ProvideSecurityLevelCacheFactory.create(builder.providersModule);

    this.streamReaderProvider =
        ProvidersModule_ProvideStreamReaderFactory.create(builder.providersModule);

    // The loader factory itself is cached once. It holds the three uncached providers above, so
    // each get() it makes on them builds a new object.
    this.resourceLoaderFactoryProvider =
        DoubleCheck.provider(
            ResourceLoaderFactoryProvider.create(
                taskSchedulerProvider, safeBrowsingParserProvider, securityLevelCacheProvider, streamReaderProvider));

    this.referrerLoaderProvider =
        DoubleCheck.provider(
            ReferrerLoaderFactory.create(applicationProvider));

    this.tabMetricsProvider =
        DoubleCheck.provider(
            TabMetricsFactory.create(analyticsTrackerProvider));

    this.appVersionProvider =
        DoubleCheck.provider(
            AppVersionFactory.create());
  }

  /**
   * Each getter returns the cached instance of its binding; repeated calls on one component give
   * the same object.
   */
  @Override
  public AppConfig getAppConfig() {
    return appConfigProvider.get();
  }

  @Override
  public AppMetricaInitializer getAppMetricaInitializer() {
    return appMetricaInitializerProvider.get();
  }

  @Override
  public DeviceIdProvider getDeviceIdProvider() {
    return deviceIdProviderProvider.get();
  }

  @Override
  public UuidProvider getUuidProvider() {
    return uuidProviderProvider.get();
  }

  @Override
  public PackageInstallInfo getPackageInstallInfo() {
    return packageInstallInfoProvider.get();
  }

  @Override
  public ZenStateStore getZenStateStore() {
    return zenStateStoreProvider.get();
  }

  @Override
  public SessionService getSessionService() {
    return sessionServiceProvider.get();
  }

  @Override
  public BookmarkCache getBookmarkCache() {
    return bookmarkCacheProvider.get();
  }

  @Override
  public DashboardManager getDashboardManager() {
    return dashboardManagerProvider.get();
  }

  @Override
  public PagePermissionStore getPagePermissionStore() {
    return pagePermissionStoreProvider.get();
  }

  @Override
  public ClidStore getClidStore() {
    return clidStoreProvider.get();
  }

  @Override
  public IntentClidReader getIntentClidReader() {
    return intentClidReaderProvider.get();
  }

  @Override
  public CookieSyncer getCookieSyncer() {
    return cookieSyncerProvider.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public ClidUpdater getClidUpdater() {
    return clidUpdaterProvider.get();
  }

  @Override
  public ProcessInfo getProcessInfo() {
    return processInfoProvider.get();
  }

  @Override
  public SessionTrackerApi getSessionTrackerApi() {
    return sessionTrackerApiProvider.get();
  }

  /**
   * Every call builds a new activity subcomponent with its own activity-level caches. Bindings
   * reached through DaggerAppComponent.this stay shared. A null helper throws NullPointerException
   * from the subcomponent constructor.
   */
  @Override
  public MainActivityComponent activityComponent(MainActivityHelper mainActivityHelper) {
    return new ActivityComponentImpl(mainActivityHelper);
  }

  /**
   * Each call builds a new child component. A null presenter is rejected with
   * NullPointerException.
   */
  @Override
  public SettingsControllerProvider createSettingsComponent(SettingsActivityPresenter settingsActivityPresenter) {
    return new ChildComponentImpl(settingsActivityPresenter);
  }

  /**
   * Collects modules for build(). Only AppModule can be set from outside; ProvidersModule is
   * always created by build().
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private ProvidersModule providersModule;

    private AppComponentBuilder() {}

    public AppComponent build() {
      // AppModule is mandatory because Context, Application and preference storage all come from
      // it. Failing here with IllegalStateException is clearer than a null provider failing on
      // first use.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // There is no setter for this module, so the first build() always creates it. Later build()
      // calls on the same builder reuse that instance.
      if (providersModule == null) {
        this.providersModule = new ProvidersModule();
      }
      // Each build() returns a new component with its own cached instances, even when called on
      // the same builder.
      return new DaggerAppComponent(this);
    }

    /**
     * A null module throws NullPointerException immediately. Calling this again replaces the
     * module set earlier.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Child component that exposes the parent's cached AppVersion.
   */
  final class ChildComponentImpl implements SettingsControllerProvider {
    private final SettingsActivityPresenter childModule;

    private ChildComponentImpl(SettingsActivityPresenter settingsActivityPresenter) {

      // A null presenter throws NullPointerException here, at construction, rather than later.
      this.childModule = Preconditions.checkNotNull(settingsActivityPresenter);

    }

    @Override
    public AppVersion getAppVersion() {
      // Reads the enclosing component's cached provider, so every child component returns the same
      // AppVersion instance.
      return DaggerAppComponent.this.appVersionProvider.get();
    }
  }

  /**
   * Activity-level graph. Its DoubleCheck caches live as long as this object, so activity-level
   * instances are not shared between activityComponent calls. App-level ones are read from the
   * enclosing DaggerAppComponent.
   */
  final class ActivityComponentImpl implements MainActivityComponent {
    private final MainActivityHelper activityModule;

    private Provider<Activity> activityProvider;

    private Provider<KeyboardWatcher> keyboardWatcherProvider;

    private Provider<Timer> timerProvider;

    private Provider<LayoutProvider> layoutProviderProvider;

    private Provider<ActivityState> activityStateProvider;

    private Provider<LifecycleObserverRegistry> lifecycleObserverRegistryProvider;

    private Provider<ClidUrlDecorator> clidUrlDecoratorProvider;

    private Provider<UrlDecorator> urlDecoratorProvider;

    private Provider<UserAgentHolder> userAgentHolderProvider;

    private Provider<UserAgentSource> userAgentSourceProvider;

    private Provider<UserAgentConfigurator> userAgentConfiguratorProvider;

    private Provider<WebViewDefaults> webViewDefaultsProvider;

    private Provider<ActivityViewHolder> activityViewHolderProvider;

    private Provider<PagePermissionHandler> pagePermissionHandlerProvider;

    private Provider<WebChromeHandler> webChromeHandlerProvider;

    private Provider<WebChromeCallbacks> webChromeCallbacksProvider;

    private Provider<ExternalAppLauncher> externalAppLauncherProvider;

    private Provider<IntentUrlResolver> intentUrlResolverProvider;

    private Provider<UrlOverrideHandler> urlOverrideHandlerProvider;

    private Provider<HitTestResolver> hitTestResolverProvider;

    private Provider<ContextMenuTrigger> contextMenuTriggerProvider;

    private Provider<CertificateErrorHandler> certificateErrorHandlerProvider;

    private Provider<WebViewFactory> webViewFactoryProvider;

    private Provider<IntentGuard> intentGuardProvider;

    private Provider<KeyboardJob> keyboardJobProvider;

    private Provider<PopupHolder> popupHolderProvider;

    private Provider<SessionIntentHandler> sessionIntentHandlerProvider;

    private Provider<IntentRouter> intentRouterProvider;

    private Provider<TabFactoryImpl> tabFactoryImplProvider;

    private Provider<TabFactory> tabFactoryProvider;

    private Provider<TabModelManager> tabModelManagerProvider;

    private Provider<TabComponent> tabComponentProvider;

    private Provider<TabController2> tabController2Provider;

    private Provider<ContextMenuDelegate> contextMenuDelegateProvider;

    private Provider<ContextMenuDelegateHost> contextMenuDelegateHostProvider;

    private Provider<LinkMenuCreator> linkMenuCreatorProvider;

    private Provider<ZenControllerImpl> zenControllerImplProvider;

    private Provider<ZenController> zenControllerProvider;

    private Provider<ZenFeedController> zenFeedControllerProvider;

    private Provider<ZenFeedLifecycleObserver> zenFeedLifecycleObserverProvider;

    private Provider<TabEventDispatcher> tabEventDispatcherProvider;

    private Provider<TabPresenter> tabPresenterProvider;

    private Provider<ExitController> exitControllerProvider;

    private Provider<TabController> tabControllerProvider;

    private Provider<OmniboxMenuHolder> omniboxMenuHolderProvider;

    private Provider<OmniboxMenuHolderProvider> omniboxMenuHolderProviderProvider;

    private Provider<MenuItemFactory> menuItemFactoryProvider;

    private Provider<ExitMenuItem> exitMenuItemProvider;

    private Provider<NewTabMenuItem> newTabMenuItemProvider;

    private Provider<BookmarkManager> bookmarkManagerProvider;

    private Provider<BookmarkMenuItem> bookmarkMenuItemProvider;

    private Provider<ShareMenuItem> shareMenuItemProvider;

    private Provider<ReloadMenuItem> reloadMenuItemProvider;

    private Provider<SettingsMenuItem> settingsMenuItemProvider;

    private Provider<MainMenu> mainMenuProvider;

    private Provider<MainMenuHolder> mainMenuHolderProvider;

    private Provider<MainMenuHolderProvider> mainMenuHolderProviderProvider;

    private Provider<MenuPopupFactory> menuPopupFactoryProvider;

    private Provider<OmnibarState> omnibarStateProvider;

    private Provider<OmnibarTextBinder> omnibarTextBinderProvider;

    private Provider<OmnibarIconBinder> omnibarIconBinderProvider;

    private Provider<OmnibarProgressBinder> omnibarProgressBinderProvider;

    private Provider<OmnibarSecurityBinder> omnibarSecurityBinderProvider;

    private Provider<OmnibarHintBinder> omnibarHintBinderProvider;

    private Provider<OmnibarViewBinder> omnibarViewBinderProvider;

    private Provider<OmnipanelState> omnipanelStateProvider;

    private Provider<OmnipanelTabsButton> omnipanelTabsButtonProvider;

    private Provider<OmnipanelAnimator> omnipanelAnimatorProvider;

    private Provider<OmnipanelMenuButton> omnipanelMenuButtonProvider;

    private Provider<OmnipanelController> omnipanelControllerProvider;

    private Provider<OmnipanelView> omnipanelViewProvider;

    private Provider<ClickHandler> clickHandlerProvider;

    private Provider<ClickableViewBinder> clickableViewBinderProvider;

    private Provider<ScreenPresenter2> screenPresenter2Provider;

    private Provider<ClickHandler2> clickHandler2Provider;

    private Provider<ViewClickBinder> viewClickBinderProvider;

    private Provider<OmnibarActionButtonController> omnibarActionButtonControllerProvider;

    private Provider<OmnibarLayoutPresenter> omnibarLayoutPresenterProvider;

    private Provider<OmnibarController> omnibarControllerProvider;

    private Provider<ActivityTracker> activityTrackerProvider;

    private Provider<SessionController> sessionControllerProvider;

    private Provider<TabListAdapter> tabListAdapterProvider;

    private Provider<TabListDataSource> tabListDataSourceProvider;

    private Provider<DefaultTabItemSpec> defaultTabItemSpecProvider;

    private Provider<TabItemSpec> tabItemSpecProvider;

    private Provider<TabListPresenter> tabListPresenterProvider;

    private Provider<TabListController> tabListControllerProvider;

    private Provider<StartupDecider> startupDeciderProvider;

    private Provider<BookmarksLayoutController> bookmarksLayoutControllerProvider;

    private Provider<PanelLayoutController> panelLayoutControllerProvider;

    private Provider<TabContainerView2> tabContainerView2Provider;

    private Provider<OmniboxVisibilityController> omniboxVisibilityControllerProvider;

    private Provider<TabContainerView> tabContainerViewProvider;

    private Provider<TabDelegateInstaller> tabDelegateInstallerProvider;

    private Provider<SuggestPresenter> suggestPresenterProvider;

    private Provider<OmniboxPresenter> omniboxPresenterProvider;

    private Provider<ThumbnailDrawableFactory> thumbnailDrawableFactoryProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<BookmarksController> bookmarksControllerProvider;

    private Provider<BookmarksPresenter> bookmarksPresenterProvider;

    private Provider<ActivityTrackerStateListener> activityTrackerStateListenerProvider;

    private Provider<BookmarksStateListener> bookmarksStateListenerProvider;

    private Provider<ActivityEvents> activityEventsProvider;

    private Provider<OmnipanelStateListener> omnipanelStateListenerProvider;

    private Provider<TabListStateListener> tabListStateListenerProvider;

    private Provider<OmnibarLayoutStateListener> omnibarLayoutStateListenerProvider;

    private Provider<ZenFeedStateListener> zenFeedStateListenerProvider;

    private Provider<ClickHandlerStateListener> clickHandlerStateListenerProvider;

    private Provider<StateListenerRegistry> stateListenerRegistryProvider;

    private Provider<StateDispatcher> stateDispatcherProvider;

    private Provider<DispatcherBinder> dispatcherBinderProvider;

    private Provider<WebViewLeakDetector> webViewLeakDetectorProvider;

    private Provider<LinkAndImageMenuCreator> linkAndImageMenuCreatorProvider;

    private Provider<GestureCoordinator> gestureCoordinatorProvider;

    private Provider<SyncController> syncControllerProvider;

    private Provider<LicenseController> licenseControllerProvider;

    private Provider<SentryPopupProvider> sentryPopupProviderProvider;

    private Provider<ScreenPresenter> screenPresenterProvider;

    private Provider<StartDispatcherImpl> startDispatcherImplProvider;

    private Provider<StartDispatcher> startDispatcherProvider;

    private Provider<RestartableImpl> restartableImplProvider;

    private Provider<Restartable> restartableProvider;

    private Provider<ResumeDispatcherImpl> resumeDispatcherImplProvider;

    private Provider<ResumeDispatcher> resumeDispatcherProvider;

    private Provider<PauseDispatcherImpl> pauseDispatcherImplProvider;

    private Provider<PauseDispatcher> pauseDispatcherProvider;

    private Provider<SaveableImpl> saveableImplProvider;

    private Provider<Saveable> saveableProvider;

    private Provider<StopDispatcherImpl> stopDispatcherImplProvider;

    private Provider<StopDispatcher> stopDispatcherProvider;

    private Provider<DestroyDispatcherImpl> destroyDispatcherImplProvider;

    private Provider<DestroyDispatcher> destroyDispatcherProvider;

    private Provider<ModuleController> moduleControllerProvider;

    private Provider<ActivityResultDispatcher> activityResultDispatcherProvider;

    private Provider<LifecycleDispatchers> lifecycleDispatchersProvider;

    private Provider<ActionModeController> actionModeControllerProvider;

    /**
     * Assigned last in initializeExtras from six providers; injectMainActivity uses it.
     */
    private MembersInjector<MainActivity> mainActivityInjector;

    /**
     * Order matters here. The helper must be stored first because activityProvider is built from
     * it. initializeExtras then reads providers that initializeComponents assigns.
     */
    private ActivityComponentImpl(MainActivityHelper mainActivityHelper) {

      this.activityModule = Preconditions.checkNotNull(mainActivityHelper);

      initializeComponents();

      initializeExtras();
    }

    @SuppressWarnings("unchecked")
    private void initializeComponents() {

      // Nearly every view and controller below depends on this provider, so it must be the first
      // assignment.
      this.activityProvider =
          DoubleCheck.provider(
              ActivityHolderProvider.create(activityModule));

      this.keyboardWatcherProvider =
          DoubleCheck.provider(
              KeyboardWatcherFactory.create(activityProvider));

      this.timerProvider =
          DoubleCheck.provider(TimerFactory.create());

      this.layoutProviderProvider =
          DoubleCheck.provider(
              LayoutProviderFactory.create(MembersInjectors.noOp(), activityProvider));

      this.activityStateProvider =
          DoubleCheck.provider(ActivityStateFactory.create());

      this.lifecycleObserverRegistryProvider =
          DoubleCheck.provider(LifecycleObserverRegistryFactory.create());

      // Not wrapped in DoubleCheck, so this component keeps no single instance of the decorator.
      // Each get() from TabController2 or the omnibox presenter goes back to
      // ClidUrlDecoratorFactory. The clid store it reads is the shared app-level one.
      this.clidUrlDecoratorProvider =
          ClidUrlDecoratorFactory.create(DaggerAppComponent.this.clidStoreProvider);

      // Alias of the uncached decorator provider above, under the UrlDecorator type.
      this.urlDecoratorProvider = (Provider) clidUrlDecoratorProvider;

      this.userAgentHolderProvider =
          DoubleCheck.provider(
              UserAgentHolderFactory.create(DaggerAppComponent.this.userAgentProviderProvider));

      // The configurator receives the cached user-agent holder through this alias, typed as
      // UserAgentSource.
      this.userAgentSourceProvider = (Provider) userAgentHolderProvider;

      this.userAgentConfiguratorProvider =
          DoubleCheck.provider(
              UserAgentConfiguratorFactory.create(activityProvider, userAgentSourceProvider));

      this.webViewDefaultsProvider =
          DoubleCheck.provider(WebViewDefaultsFactory.create());

      this.activityViewHolderProvider =
          DoubleCheck.provider(
              ActivityViewHolderFactory.create(activityProvider));

      this.pagePermissionHandlerProvider =
          DoubleCheck.provider(
              PagePermissionHandlerFactory.create(
                  activityProvider, activityViewHolderProvider,
                  DaggerAppComponent.this.pagePermissionStoreProvider));

      this.webChromeHandlerProvider =
          DoubleCheck.provider(
              WebChromeHandlerFactory.create(
                  activityProvider, activityViewHolderProvider, lifecycleObserverRegistryProvider));

      // WebViewFactory and StartDispatcherImpl both receive this alias, so they share the one
      // cached WebChromeHandler.
      this.webChromeCallbacksProvider = (Provider) webChromeHandlerProvider;

      this.externalAppLauncherProvider =
          DoubleCheck.provider(
              ExternalAppLauncherFactory.create(activityProvider));

      this.intentUrlResolverProvider =
          DoubleCheck.provider(
              IntentUrlResolverFactory.create(activityProvider));

      this.urlOverrideHandlerProvider =
          DoubleCheck.provider(
              UrlOverrideHandlerFactory.create(
                  activityProvider, externalAppLauncherProvider, intentUrlResolverProvider));

      this.hitTestResolverProvider =
          DoubleCheck.provider(
              HitTestResolverFactory.create(activityProvider, activityViewHolderProvider));

      this.contextMenuTriggerProvider =
          DoubleCheck.provider(
              ContextMenuTriggerFactory.create(hitTestResolverProvider));

      this.certificateErrorHandlerProvider =
          DoubleCheck.provider(
              CertificateErrorHandlerFactory.create(activityProvider));

      // Takes eight providers, two of them from the app component. Every activity-level one must
      // be assigned above.
      this.webViewFactoryProvider =
          DoubleCheck.provider(
              WebViewFactory_Factory.create(
                  userAgentConfiguratorProvider, webViewDefaultsProvider, pagePermissionHandlerProvider,
                  webChromeCallbacksProvider, urlOverrideHandlerProvider,
                  DaggerAppComponent.this.yandexUidProviderProvider, contextMenuTriggerProvider,
                  certificateErrorHandlerProvider));

      this.intentGuardProvider =
          DoubleCheck.provider(
              IntentGuardFactory.create(activityStateProvider));

      this.keyboardJobProvider =
          DoubleCheck.provider(
              KeyboardJobFactory.create(lifecycleObserverRegistryProvider));

      this.popupHolderProvider =
          DoubleCheck.provider(
              PopupHolderFactory.create(DaggerAppComponent.this.contextProvider));

      this.sessionIntentHandlerProvider =
          DoubleCheck.provider(
              SessionIntentHandlerFactory.create(
                  activityStateProvider, popupHolderProvider, keyboardJobProvider));

      // The tab controller and the intent router depend on each other, so the controller is
      // handed out through a delegate that is filled in once it is built.
      this.tabController2Provider = new DelegateFactory<>();

      // The router receives the placeholder delegate, not the real controller provider. A get() on
      // the delegate before it is filled in below throws IllegalStateException, so nothing may
      // call the router while wiring runs.
      this.intentRouterProvider =
          DoubleCheck.provider(
              IntentRouterFactory.create(
                  tabController2Provider, intentGuardProvider, keyboardJobProvider,
                  sessionIntentHandlerProvider));

      // The tab factory depends on the router, which is where the cycle closes. TabController2
      // needs the tab component (the tab model manager), which needs the tab factory, which needs
      // the router, which needs TabController2.
      this.tabFactoryImplProvider =
          DoubleCheck.provider(
              TabFactoryImpl_Factory.create(
                  activityProvider, webViewFactoryProvider, DaggerAppComponent.this.analyticsTrackerProvider,
                  DaggerAppComponent.this.yandexUidProviderProvider, intentRouterProvider,
                  DaggerAppComponent.this.resourceLoaderFactoryProvider,
                  DaggerAppComponent.this.referrerLoaderProvider));

      this.tabFactoryProvider = (Provider) tabFactoryImplProvider;

      this.tabModelManagerProvider =
          DoubleCheck.provider(
              TabModelManagerFactory.create(
                  lifecycleObserverRegistryProvider, DaggerAppComponent.this.sessionServiceProvider,
                  tabFactoryProvider));

      this.tabComponentProvider = (Provider) tabModelManagerProvider;

      // Keeps the placeholder before the field is overwritten just below. Without this reference
      // the delegate could never be filled in.
      DelegateFactory<TabController2> tabController2Delegate =
          (DelegateFactory) tabController2Provider;

      // From here on the field holds the real cached provider, so later consumers get it directly.
      // The router still goes through the delegate, but both paths reach the same instance.
      this.tabController2Provider =
          DoubleCheck.provider(
              TabController2Factory.create(
                  DaggerAppComponent.this.contextProvider, lifecycleObserverRegistryProvider,
                  urlDecoratorProvider, tabComponentProvider, DaggerAppComponent.this.tabMetricsProvider));

      // Closes the cycle. setDelegatedProvider accepts only one call; a second call throws
      // IllegalStateException.
      tabController2Delegate.setDelegatedProvider(tabController2Provider);

      // The same cached delegate also serves as ContextMenuDelegateHost through the alias below.
      this.contextMenuDelegateProvider =
          DoubleCheck.provider(
              ContextMenuDelegateFactory.create(MembersInjectors.noOp(), popupHolderProvider));

      this.contextMenuDelegateHostProvider = (Provider) contextMenuDelegateProvider;

      // This and every later user of tabController2Provider receive the real provider, not the
      // placeholder.
      this.linkMenuCreatorProvider =
          DoubleCheck.provider(
              LinkMenuCreatorFactory.create(
                  activityProvider, tabController2Provider, contextMenuDelegateHostProvider));

      this.zenControllerImplProvider =
          DoubleCheck.provider(
              ZenControllerImplFactory.create(
                  tabController2Provider, activityStateProvider, linkMenuCreatorProvider));

      this.zenControllerProvider = (Provider) zenControllerImplProvider;

      this.zenFeedControllerProvider =
          DoubleCheck.provider(
              ZenFeedControllerFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, DaggerAppComponent.this.clidStoreProvider,
                  zenControllerProvider, DaggerAppComponent.this.yandexUidProviderProvider));

      this.zenFeedLifecycleObserverProvider =
          DoubleCheck.provider(
              ZenFeedLifecycleObserverFactory.create(
                  activityProvider, activityStateProvider, DaggerAppComponent.this.zenPromoProvider,
                  lifecycleObserverRegistryProvider, zenFeedControllerProvider, urlOverrideHandlerProvider));

      this.tabEventDispatcherProvider =
          DoubleCheck.provider(TabEventDispatcherFactory.create());

      this.tabPresenterProvider =
          DoubleCheck.provider(
              TabPresenterFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, tabEventDispatcherProvider));

      this.exitControllerProvider =
          DoubleCheck.provider(
              ExitControllerFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, tabController2Provider,
                  activityStateProvider));

      this.tabControllerProvider =
          DoubleCheck.provider(
              TabControllerFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, exitControllerProvider));

      this.omniboxMenuHolderProvider =
          DoubleCheck.provider(
              OmniboxMenuHolderFactory.create(tabPresenterProvider));

      this.omniboxMenuHolderProviderProvider = (Provider) omniboxMenuHolderProvider;

      this.menuItemFactoryProvider =
          DoubleCheck.provider(
              MenuItemFactory_Factory.create(DaggerAppComponent.this.contextProvider));

      // All menu items share one MenuItemFactory instance, and each item is cached on its own.
      this.exitMenuItemProvider =
          DoubleCheck.provider(
              ExitMenuItemFactory.create(
                  MembersInjectors.noOp(), menuItemFactoryProvider, exitControllerProvider));

      this.newTabMenuItemProvider =
          DoubleCheck.provider(
              NewTabMenuItemFactory.create(
                  MembersInjectors.noOp(), menuItemFactoryProvider, zenFeedLifecycleObserverProvider,
                  activityStateProvider));

      // One bookmark manager per activity component, shared by the bookmark menu item and the
      // bookmarks presenter. The cache and dashboard it wraps are the app-level instances.
      this.bookmarkManagerProvider =
          DoubleCheck.provider(
              BookmarkManagerFactory.create(
                  DaggerAppComponent.this.bookmarkCacheProvider, DaggerAppComponent.this.dashboardManagerProvider));

      this.bookmarkMenuItemProvider =
          DoubleCheck.provider(
              BookmarkMenuItemFactory.create(
                  MembersInjectors.noOp(), DaggerAppComponent.this.contextProvider, menuItemFactoryProvider,
                  bookmarkManagerProvider));

      this.shareMenuItemProvider =
          DoubleCheck.provider(
              ShareMenuItemFactory.create(MembersInjectors.noOp(), menuItemFactoryProvider, activityProvider));

      this.reloadMenuItemProvider =
          DoubleCheck.provider(
              ReloadMenuItemFactory.create(MembersInjectors.noOp(), menuItemFactoryProvider, tabPresenterProvider));

      this.settingsMenuItemProvider =
          DoubleCheck.provider(
              SettingsMenuItemFactory.create(MembersInjectors.noOp(), menuItemFactoryProvider, activityProvider));

      // The main menu holds the six cached item instances. Its holder is exposed as
      // MainMenuHolderProvider through the alias further down.
      this.mainMenuProvider =
          DoubleCheck.provider(
              MainMenuFactory.create(
                  MembersInjectors.noOp(), exitMenuItemProvider, newTabMenuItemProvider, bookmarkMenuItemProvider,
                  shareMenuItemProvider, reloadMenuItemProvider, settingsMenuItemProvider));

      this.mainMenuHolderProvider =
          DoubleCheck.provider(
              MainMenuHolderFactory.create(mainMenuProvider));

      this.mainMenuHolderProviderProvider = (Provider) mainMenuHolderProvider;

      this.menuPopupFactoryProvider =
          DoubleCheck.provider(
              MenuPopupFactory_Factory.create(activityProvider));

      // One OmnibarState per activity component. It is shared by the five binders, the click
      // handler, ScreenPresenter2 and OmnibarController.
      this.omnibarStateProvider =
          DoubleCheck.provider(OmnibarStateFactory.create());

      this.omnibarTextBinderProvider =
          DoubleCheck.provider(OmnibarTextBinderFactory.create(omnibarStateProvider));

      this.omnibarIconBinderProvider =
          DoubleCheck.provider(OmnibarIconBinderFactory.create(omnibarStateProvider));

      this.omnibarProgressBinderProvider =
          DoubleCheck.provider(OmnibarProgressBinderFactory.create(omnibarStateProvider));

      this.omnibarSecurityBinderProvider =
          DoubleCheck.provider(OmnibarSecurityBinderFactory.create(omnibarStateProvider));

      this.omnibarHintBinderProvider =
          DoubleCheck.provider(OmnibarHintBinderFactory.create(omnibarStateProvider));

      this.omnibarViewBinderProvider =
          DoubleCheck.provider(
              OmnibarViewBinderFactory.create(
                  omnibarTextBinderProvider, omnibarIconBinderProvider, omnibarProgressBinderProvider,
                  omnibarSecurityBinderProvider, omnibarHintBinderProvider, omnibarStateProvider));

      // One OmnipanelState per activity component, shared by both buttons, the panel controller,
      // ScreenPresenter2 and OmnibarController.
      this.omnipanelStateProvider =
          DoubleCheck.provider(OmnipanelStateFactory.create());

      this.omnipanelTabsButtonProvider =
          DoubleCheck.provider(OmnipanelTabsButtonFactory.create(omnipanelStateProvider));

      this.omnipanelAnimatorProvider =
          DoubleCheck.provider(OmnipanelAnimatorFactory.create(activityProvider));

      this.omnipanelMenuButtonProvider =
          DoubleCheck.provider(
              OmnipanelMenuButtonFactory.create(omnipanelStateProvider, omnipanelAnimatorProvider));

      this.omnipanelControllerProvider =
          DoubleCheck.provider(
              OmnipanelControllerFactory.create(
                  omnipanelStateProvider, omnipanelTabsButtonProvider, omnipanelMenuButtonProvider));

      this.omnipanelViewProvider =
          DoubleCheck.provider(
              OmnipanelViewFactory.create(MembersInjectors.noOp(), activityProvider));

      this.clickHandlerProvider =
          DoubleCheck.provider(ClickHandlerFactory.create(omnibarStateProvider));

      this.clickableViewBinderProvider =
          DoubleCheck.provider(ClickableViewBinderFactory.create());

      this.screenPresenter2Provider =
          DoubleCheck.provider(
              ScreenPresenter2Factory.create(
                  omnipanelStateProvider, clickableViewBinderProvider, omnibarStateProvider));

      this.clickHandler2Provider =
          DoubleCheck.provider(ClickHandler2Factory.create(clickableViewBinderProvider));

      this.viewClickBinderProvider =
          DoubleCheck.provider(ViewClickBinderFactory.create());

      this.omnibarActionButtonControllerProvider =
          DoubleCheck.provider(OmnibarActionButtonControllerFactory.create());

      this.omnibarLayoutPresenterProvider =
          DoubleCheck.provider(
              OmnibarLayoutPresenterFactory.create(
                  clickHandler2Provider, viewClickBinderProvider, omnibarActionButtonControllerProvider));

      this.omnibarControllerProvider =
          DoubleCheck.provider(
              OmnibarControllerFactory.create(
                  activityProvider, omnibarViewBinderProvider, omnipanelControllerProvider, omnipanelViewProvider,
                  clickHandlerProvider, screenPresenter2Provider, omnipanelStateProvider,
                  omnibarLayoutPresenterProvider));

      this.activityTrackerProvider =
          DoubleCheck.provider(ActivityTrackerFactory.create(activityProvider));

      this.sessionControllerProvider =
          DoubleCheck.provider(
              SessionControllerFactory.create(
                  omniboxMenuHolderProviderProvider, mainMenuHolderProviderProvider, menuPopupFactoryProvider,
                  activityStateProvider, omnibarControllerProvider, activityTrackerProvider));

      this.tabListAdapterProvider =
          DoubleCheck.provider(
              TabListAdapterFactory.create(tabController2Provider, activityStateProvider));

      // The adapter is cached once and reaches the list presenter as its data source through this
      // alias.
      this.tabListDataSourceProvider = (Provider) tabListAdapterProvider;

      this.defaultTabItemSpecProvider =
          DoubleCheck.provider(DefaultTabItemSpecFactory.create());

      this.tabItemSpecProvider = (Provider) defaultTabItemSpecProvider;

      this.tabListPresenterProvider =
          DoubleCheck.provider(
              TabListPresenterFactory.create(
                  activityProvider, tabComponentProvider, tabListDataSourceProvider, tabItemSpecProvider));

      this.tabListControllerProvider =
          DoubleCheck.provider(
              TabListControllerFactory.create(tabListPresenterProvider, activityStateProvider));

      // The startup decider needs eight controllers built above. StartDispatcherImpl and the
      // activity injector receive this same cached instance.
      this.startupDeciderProvider =
          DoubleCheck.provider(
              StartupDeciderFactory.create(
                  zenFeedLifecycleObserverProvider, tabPresenterProvider, tabController2Provider,
                  tabControllerProvider, sessionControllerProvider, activityStateProvider,
                  tabListControllerProvider, omnibarControllerProvider));

      this.bookmarksLayoutControllerProvider =
          DoubleCheck.provider(
              BookmarksLayoutControllerFactory.create(MembersInjectors.noOp(), activityProvider));

      this.panelLayoutControllerProvider =
          DoubleCheck.provider(
              PanelLayoutControllerFactory.create(
                  activityProvider, activityStateProvider, omnipanelViewProvider,
                  bookmarksLayoutControllerProvider, layoutProviderProvider, keyboardWatcherProvider));

      this.tabContainerView2Provider =
          DoubleCheck.provider(
              TabContainerView2Factory.create(MembersInjectors.noOp(), activityProvider));

      this.omniboxVisibilityControllerProvider =
          DoubleCheck.provider(
              OmniboxVisibilityControllerFactory.create(
                  keyboardWatcherProvider, omnipanelViewProvider, tabContainerView2Provider, activityProvider));

      this.tabContainerViewProvider =
          DoubleCheck.provider(
              TabContainerViewFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, activityStateProvider,
                  tabController2Provider));

      this.tabDelegateInstallerProvider =
          DoubleCheck.provider(
              TabDelegateInstallerFactory.create(
                  lifecycleObserverRegistryProvider, tabComponentProvider, tabController2Provider));

      this.suggestPresenterProvider =
          DoubleCheck.provider(
              SuggestPresenterFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, omnibarControllerProvider,
                  activityViewHolderProvider, DaggerAppComponent.this.yandexUidProviderProvider,
                  activityStateProvider));

      this.omniboxPresenterProvider =
          DoubleCheck.provider(
              OmniboxPresenterFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, tabPresenterProvider,
                  tabEventDispatcherProvider, omnibarControllerProvider, tabController2Provider,
                  sessionControllerProvider, zenFeedLifecycleObserverProvider, activityStateProvider,
                  urlDecoratorProvider, activityTrackerProvider, suggestPresenterProvider,
                  DaggerAppComponent.this.tabMetricsProvider));

      this.thumbnailDrawableFactoryProvider =
          DoubleCheck.provider(
              ThumbnailDrawableFactory_Factory.create(
                  DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.dashboardManagerProvider));

      this.imageLoaderProvider =
          DoubleCheck.provider(
              ImageLoaderFactory.create(
                  lifecycleObserverRegistryProvider, DaggerAppComponent.this.dashboardManagerProvider,
                  DaggerAppComponent.this.hostRegistryProvider, thumbnailDrawableFactoryProvider));

      this.bookmarksControllerProvider =
          DoubleCheck.provider(
              BookmarksControllerFactory.create(
                  activityProvider, bookmarksLayoutControllerProvider, imageLoaderProvider));

      this.bookmarksPresenterProvider =
          DoubleCheck.provider(
              BookmarksPresenterFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, tabController2Provider,
                  bookmarksControllerProvider, bookmarkManagerProvider, activityStateProvider,
                  DaggerAppComponent.this.bookmarkListenersProvider,
                  DaggerAppComponent.this.dashboardManagerProvider));
    }

    /**
     * Runs after initializeComponents, and every provider read here that is not assigned in this
     * method comes from there. Within this method, each assignment again precedes its users.
     */
    @SuppressWarnings("unchecked")
    private void initializeExtras() {

      this.activityTrackerStateListenerProvider =
          DoubleCheck.provider(
              ActivityTrackerStateListenerFactory.create(MembersInjectors.noOp(), activityTrackerProvider));

      this.bookmarksStateListenerProvider =
          DoubleCheck.provider(
              BookmarksStateListenerFactory.create(MembersInjectors.noOp(), bookmarksControllerProvider));

      this.activityEventsProvider =
          DoubleCheck.provider(
              ActivityEventsFactory.create(MembersInjectors.noOp(), omnibarViewBinderProvider));

      this.omnipanelStateListenerProvider =
          DoubleCheck.provider(
              OmnipanelStateListenerFactory.create(MembersInjectors.noOp(), omnipanelControllerProvider));

      this.tabListStateListenerProvider =
          DoubleCheck.provider(
              TabListStateListenerFactory.create(MembersInjectors.noOp(), tabListControllerProvider));

      this.omnibarLayoutStateListenerProvider =
          DoubleCheck.provider(
              OmnibarLayoutStateListenerFactory.create(MembersInjectors.noOp(), omnibarLayoutPresenterProvider));

      this.zenFeedStateListenerProvider =
          DoubleCheck.provider(
              ZenFeedStateListenerFactory.create(MembersInjectors.noOp(), zenFeedLifecycleObserverProvider));

      this.clickHandlerStateListenerProvider =
          DoubleCheck.provider(
              ClickHandlerStateListenerFactory.create(MembersInjectors.noOp(), clickHandlerProvider));

      // The registry takes the eight listener providers above. A new listener has to be assigned
      // above this line before it can be passed in.
      this.stateListenerRegistryProvider =
          DoubleCheck.provider(
              StateListenerRegistryFactory.create(
                  activityTrackerStateListenerProvider, bookmarksStateListenerProvider, activityEventsProvider,
                  omnipanelStateListenerProvider, tabListStateListenerProvider,
                  omnibarLayoutStateListenerProvider, zenFeedStateListenerProvider,
                  clickHandlerStateListenerProvider));

      this.stateDispatcherProvider =
          DoubleCheck.provider(
              StateDispatcherFactory.create(MembersInjectors.noOp(), stateListenerRegistryProvider));

      this.dispatcherBinderProvider =
          DoubleCheck.provider(
              DispatcherBinderFactory.create(activityStateProvider, stateDispatcherProvider));

      this.webViewLeakDetectorProvider =
          DoubleCheck.provider(
              WebViewLeakDetectorFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, webViewFactoryProvider));

      this.linkAndImageMenuCreatorProvider =
          DoubleCheck.provider(
              LinkAndImageMenuCreatorFactory.create(
                  activityProvider, tabController2Provider, contextMenuDelegateHostProvider,
                  contextMenuTriggerProvider));

      this.gestureCoordinatorProvider =
          DoubleCheck.provider(
              GestureCoordinatorFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, linkAndImageMenuCreatorProvider));

      this.syncControllerProvider =
          DoubleCheck.provider(
              SyncControllerFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, zenFeedLifecycleObserverProvider,
                  activityStateProvider));

      this.licenseControllerProvider =
          DoubleCheck.provider(
              LicenseControllerFactory.create(
                  lifecycleObserverRegistryProvider, activityProvider, DaggerAppComponent.this.clidStoreProvider));

      this.sentryPopupProviderProvider =
          DoubleCheck.provider(
              SentryPopupProviderFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider,
                  DaggerAppComponent.this.browserSettingsProvider, timerProvider));

      this.screenPresenterProvider =
          DoubleCheck.provider(
              ScreenPresenterFactory.create(
                  MembersInjectors.noOp(), activityProvider, lifecycleObserverRegistryProvider,
                  tabController2Provider, DaggerAppComponent.this.analyticsTrackerProvider,
                  sentryPopupProviderProvider, omnipanelControllerProvider));

      // Takes twenty-two providers from both initialize methods, so it must follow all of them.
      this.startDispatcherImplProvider =
          DoubleCheck.provider(
              StartDispatcherImplFactory.create(
                  MembersInjectors.noOp(), lifecycleObserverRegistryProvider, webChromeCallbacksProvider,
                  panelLayoutControllerProvider, omniboxVisibilityControllerProvider, tabPresenterProvider,
                  tabContainerViewProvider, tabDelegateInstallerProvider, startupDeciderProvider,
                  exitControllerProvider, tabController2Provider, omniboxPresenterProvider,
                  bookmarksPresenterProvider, sessionControllerProvider, tabListControllerProvider,
                  dispatcherBinderProvider, activityTrackerProvider, webViewLeakDetectorProvider,
                  gestureCoordinatorProvider, suggestPresenterProvider, syncControllerProvider,
                  licenseControllerProvider, screenPresenterProvider));

      // Each Impl provider and its interface alias are one provider object, so each pair yields
      // one instance.
      this.startDispatcherProvider = (Provider) startDispatcherImplProvider;

      // The six lifecycle objects below each take only the observer registry, so all of them work
      // through the same registry instance.
      this.restartableImplProvider =
          DoubleCheck.provider(
              RestartableImplFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      this.restartableProvider = (Provider) restartableImplProvider;

      this.resumeDispatcherImplProvider =
          DoubleCheck.provider(
              ResumeDispatcherImplFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      this.resumeDispatcherProvider = (Provider) resumeDispatcherImplProvider;

      this.pauseDispatcherImplProvider =
          DoubleCheck.provider(
              PauseDispatcherImplFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      this.pauseDispatcherProvider = (Provider) pauseDispatcherImplProvider;

      this.saveableImplProvider =
          DoubleCheck.provider(
              SaveableImplFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      this.saveableProvider = (Provider) saveableImplProvider;

      this.stopDispatcherImplProvider =
          DoubleCheck.provider(
              StopDispatcherImplFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      this.stopDispatcherProvider = (Provider) stopDispatcherImplProvider;

      this.destroyDispatcherImplProvider =
          DoubleCheck.provider(
              DestroyDispatcherImplFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      this.destroyDispatcherProvider = (Provider) destroyDispatcherImplProvider;

      this.moduleControllerProvider =
          DoubleCheck.provider(
              ModuleControllerFactory.create(MembersInjectors.noOp(), lifecycleObserverRegistryProvider));

      // Activity results go to the cached module controller through this alias.
      this.activityResultDispatcherProvider = (Provider) moduleControllerProvider;

      // Bundles the eight dispatcher aliases for MainActivity; each resolves to the instance
      // cached by its Impl provider.
      this.lifecycleDispatchersProvider =
          DoubleCheck.provider(
              LifecycleDispatchersFactory.create(
                  startDispatcherProvider, restartableProvider, resumeDispatcherProvider,
                  pauseDispatcherProvider, saveableProvider, stopDispatcherProvider,
                  destroyDispatcherProvider, activityResultDispatcherProvider));

      this.actionModeControllerProvider =
          DoubleCheck.provider(
              ActionModeControllerFactory.create(activityStateProvider));

      // Must be assigned last. It captures six providers, including the lifecycle dispatchers
      // assigned just above.
      this.mainActivityInjector =
          MainActivity_MembersInjector.create(
              startupDeciderProvider, lifecycleDispatchersProvider, intentRouterProvider,
              activityViewHolderProvider, actionModeControllerProvider, sessionControllerProvider);
    }

    /**
     * Despite the method name, this returns the app component's cached AppConfig.
     */
    @Override
    public AppConfig getTabController() {
      return DaggerAppComponent.this.appConfigProvider.get();
    }

    /**
     * Returns the activity-level KeyboardWatcher, cached per activity component.
     */
    @Override
    public KeyboardWatcher getTabListController() {
      return keyboardWatcherProvider.get();
    }

    /**
     * Returns the Timer cached per activity component.
     */
    @Override
    public Timer getTabListPresenter() {
      return timerProvider.get();
    }

    /**
     * Returns the LayoutProvider cached per activity component.
     */
    @Override
    public LayoutProvider getRootLayoutController() {
      return layoutProviderProvider.get();
    }

    /**
     * Fills MainActivity's injected members. All six providers are cached, so injecting again from
     * the same component supplies the same instances.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      mainActivityInjector.injectMembers(mainActivity);
    }
  }
}
