package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yandex.browser.lite.common.SavedClidsProvider;
import com.yandex.browser.lite.mainactivity.MainActivity;

import javax.inject.Provider;

/**
 * Application-wide dependency graph. Each binding is held as a Provider field. Most are wrapped in
 * SingleCheck, so the first get() builds the object and every later get() on the same component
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
   * because SingleCheck defers construction to the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    // Context and Application both come from the same AppModule field. Each has its own
    // SingleCheck cache, but both yield the one Application object.
    this.contextProvider =
        SingleCheck.of(
            AppModule_ProvideContextFactory.create(builder.appModule));

    this.appConfigProvider =
        SingleCheck.of(
            AppConfigFactory.create(contextProvider));

    this.uuidProviderProvider =
        SingleCheck.of(
            UuidProviderFactory.create());

    this.deviceIdProviderProvider =
        SingleCheck.of(
            DeviceIdProviderFactory.create());

    // Injectors.noOp() means nothing is injected into the object after construction; only
    // the constructor arguments are supplied.
    this.metricaLifecycleProvider =
        SingleCheck.of(
            MetricaLifecycleFactory.create(
                Injectors.noOp(), contextProvider));

    this.applicationProvider =
        SingleCheck.of(
            AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.metricaIdentifierProviderProvider =
        SingleCheck.of(
            MetricaIdentifierProviderFactory.create(applicationProvider));

    this.toggleStateProvider =
        SingleCheck.of(
            ToggleStateFactory.create());

    this.processInfoProvider =
        SingleCheck.of(
            ProcessCheckerFactory.create(contextProvider));

    // AppModule.provideStorage builds a new AppConfig and PreferenceStore on each call, and the
    // SingleCheck here limits that to one call per component. That AppConfig is a separate object
    // from the one appConfigProvider caches.
    this.preferenceStoreProvider =
        SingleCheck.of(AppModule_ProvideStorageFactory.create(builder.appModule));

    this.savedClidsProvider =
        SingleCheck.of(
            SavedClidsProviderFactory.create(preferenceStoreProvider));

    this.clidSourceProvider =
        SingleCheck.of(
            ClidResourceReaderFactory.create(contextProvider));

    // The clid store needs saved clids (which need preference storage), process info and the
    // resource reader. Those lines must stay above it.
    this.clidStoreProvider =
        SingleCheck.of(
            ClidStoreFactory.create(savedClidsProvider, processInfoProvider, clidSourceProvider));

    // The initializer takes seven earlier bindings, and every one must already be assigned. That
    // is why it comes after the clid store.
    this.appMetricaInitializerProvider =
        SingleCheck.of(
            AppMetricaInitializerFactory.create(
                uuidProviderProvider, deviceIdProviderProvider, metricaLifecycleProvider,
                metricaIdentifierProviderProvider, toggleStateProvider, processInfoProvider,
                clidStoreProvider));

    this.packageInstallInfoProvider =
        SingleCheck.of(
            PackageInstallInfoFactory.create(contextProvider));

    this.browserSettingsProvider =
        SingleCheck.of(
            ApplicationScopedFactory.create(applicationProvider));

    this.analyticsReporterProvider =
        SingleCheck.of(AnalyticsReporterFactory.create());

    this.sessionCounterStoreProvider =
        SingleCheck.of(SessionCounterStoreFactory.create());

    // The tracker reuses toggleStateProvider, so it sees the same toggle state instance as the
    // initializer above.
    this.analyticsTrackerProvider =
        SingleCheck.of(
            AnalyticsTrackerFactory.create(analyticsReporterProvider, sessionCounterStoreProvider, toggleStateProvider));

    this.webMetricsProvider =
        SingleCheck.of(
            WebMetricsFactory.create(contextProvider, packageInstallInfoProvider, analyticsTrackerProvider));

    this.zenStateStoreProvider =
        SingleCheck.of(
            ZenStateStoreFactory.create(browserSettingsProvider, webMetricsProvider));

    this.defaultTabFactoryProvider = SingleCheck.of(DefaultTabFactoryProvider.create());

    // Same provider object as defaultTabFactoryProvider, cast to the resolver type, so both names
    // hand out one shared instance. The cast is unchecked: a DefaultTabFactory that is not a
    // TabResolver would fail with ClassCastException only when a consumer uses it.
    this.tabResolverProvider = (Provider) defaultTabFactoryProvider;

    // Tab state and the tab session store are each cached once. The restorer, the saver and the
    // session service below all share these same two instances.
    this.tabStateManagerProvider =
        SingleCheck.of(
            TabStateManagerFactory.create(applicationProvider, tabResolverProvider));

    this.tabSessionStoreProvider =
        SingleCheck.of(
            TabSessionStoreFactory.create(applicationProvider, tabResolverProvider));

    this.storeProvider =
        SingleCheck.of(
            TabRestorerFactory.create(tabStateManagerProvider, tabSessionStoreProvider));

    this.tokenProvider =
        SingleCheck.of(
            SessionSaverFactory.create(tabStateManagerProvider, tabSessionStoreProvider));

    // Needs all four session providers above, so it must stay after them.
    this.sessionServiceProvider =
        SingleCheck.of(
            SessionServiceFactory.create(storeProvider, tokenProvider, tabStateManagerProvider, tabSessionStoreProvider));

    this.bookmarksDatabaseProvider =
        SingleCheck.of(
            BookmarksDatabaseFactory.create(Injectors.noOp(), applicationProvider));

    this.defaultBookmarksProvider =
        SingleCheck.of(
            DefaultBookmarksFactory.create(contextProvider, clidStoreProvider));

    // Same provider as defaultBookmarksProvider under the BookmarkProvider type. The bookmark
    // database therefore gets the shared default-bookmarks instance.
    this.bookmarkProviderProvider = (Provider) defaultBookmarksProvider;

    this.bookmarkDatabaseProvider =
        SingleCheck.of(
            BookmarkDatabaseFactory.create(bookmarksDatabaseProvider, bookmarkProviderProvider));

    // The activity component's bookmarks presenter also reads this registry. The app level and
    // every activity level share one instance.
    this.bookmarkListenersProvider =
        SingleCheck.of(
            ObserverRegistryFactory.create());

    // One cache per component. The clid updater, getBookmarkCache and the activity-level bookmark
    // manager all reach this same object.
    this.bookmarkCacheProvider =
        SingleCheck.of(
            BookmarkCacheFactory.create(bookmarkDatabaseProvider, bookmarkListenersProvider));

    this.hostRegistryProvider =
        SingleCheck.of(
            RegistryProvider.create());

    this.serviceConfigProvider =
        SingleCheck.of(
            ServiceConfigFactory.create());

    this.serviceConfigHolderProvider =
        SingleCheck.of(
            ServiceConfigHolderFactory.create(serviceConfigProvider));

    this.dashboardManagerProvider =
        SingleCheck.of(
            DashboardFactory.create(contextProvider, hostRegistryProvider, serviceConfigHolderProvider));

    this.pagePermissionStoreProvider =
        SingleCheck.of(
            PagePermissionStoreFactory.create(contextProvider));

    this.intentClidReaderProvider =
        SingleCheck.of(
            IntentClidReaderFactory.create(clidStoreProvider, contextProvider));

    this.cookieSyncerProvider =
        SingleCheck.of(
            CookieSyncerFactory.create(contextProvider, deviceIdProviderProvider, uuidProviderProvider));

    // The updater gets the same bookmark cache and clid store instances that getBookmarkCache and
    // getClidStore return.
    this.clidUpdaterProvider =
        SingleCheck.of(
            ClidUpdaterFactory.create(bookmarkCacheProvider, clidStoreProvider));

    this.sessionIntentFactoryProvider =
        SingleCheck.of(
            SessionIntentFactory_Factory.create(applicationProvider));

    // Alias under the IntentFactory type; the session tracker receives the cached
    // SessionIntentFactory through it.
    this.intentFactoryProvider = (Provider) sessionIntentFactoryProvider;

    this.sessionStoreHolderProvider =
        SingleCheck.of(
            SessionStoreHolderFactory.create(applicationProvider));

    this.sessionStoreCacheProvider =
        SingleCheck.of(
            SessionStoreCacheFactory.create(sessionStoreHolderProvider));

    this.tabSessionLoggerProvider =
        SingleCheck.of(
            TabSessionLoggerFactory.create(analyticsTrackerProvider));

    // Takes six inputs, including the intent factory alias and both session store providers. All
    // of them must be assigned above.
    this.sessionTrackerProvider =
        SingleCheck.of(
            SessionTrackerFactory.create(
                applicationProvider, browserSettingsProvider, intentFactoryProvider,
                sessionStoreCacheProvider, tabSessionLoggerProvider, sessionStoreHolderProvider));

    // getSessionTrackerApi reads through this alias, so it returns the same object the tracker
    // binding caches.
    this.sessionTrackerApiProvider = (Provider) sessionTrackerProvider;

    this.zenPromoProvider =
        SingleCheck.of(
            ZenPromoFactory.create(analyticsTrackerProvider));

    this.userAgentProviderProvider =
        SingleCheck.of(
            UserAgentProviderFactory.create(contextProvider));

    this.yandexUidProviderProvider =
        SingleCheck.of(
            YandexUidProviderFactory.create(contextProvider));

    this.taskSchedulerProvider =
        SingleCheck.of(
            TaskSchedulerFactory.create(metricaLifecycleProvider));

    // These three are not wrapped in SingleCheck. Each get() calls ProvidersModule again, and its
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
        SingleCheck.of(
            ResourceLoaderFactoryProvider.create(
                taskSchedulerProvider, safeBrowsingParserProvider, securityLevelCacheProvider, streamReaderProvider));

    this.referrerLoaderProvider =
        SingleCheck.of(
            ReferrerLoaderFactory.create(applicationProvider));

    this.tabMetricsProvider =
        SingleCheck.of(
            TabMetricsFactory.create(analyticsTrackerProvider));

    this.appVersionProvider =
        SingleCheck.of(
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
   * Activity-level graph. Its SingleCheck caches live as long as this object, so activity-level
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
    private Consumer<MainActivity> mainActivityInjector;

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
          SingleCheck.of(
              ActivityHolderProvider.create(activityModule));

      this.keyboardWatcherProvider =
          SingleCheck.of(
              KeyboardWatcherFactory.create(activityProvider));

      this.timerProvider =
          SingleCheck.of(TimerFactory.create());

      this.layoutProviderProvider =
          SingleCheck.of(
              LayoutProviderFactory.create(Injectors.noOp(), activityProvider));

      this.activityStateProvider =
          SingleCheck.of(ActivityStateFactory.create());

      this.lifecycleObserverRegistryProvider =
          SingleCheck.of(LifecycleObserverRegistryFactory.create());

      // Not wrapped in SingleCheck, so this component keeps no single instance of the decorator.
      // Each get() from TabController2 or the omnibox presenter goes back to
      // ClidUrlDecoratorFactory. The clid store it reads is the shared app-level one.
      this.clidUrlDecoratorProvider =
          ClidUrlDecoratorFactory.create(DaggerAppComponent.this.clidStoreProvider);

      // Alias of the uncached decorator provider above, under the UrlDecorator type.
      this.urlDecoratorProvider = (Provider) clidUrlDecoratorProvider;

      this.userAgentHolderProvider =
          SingleCheck.of(
              UserAgentHolderFactory.create(DaggerAppComponent.this.userAgentProviderProvider));

      // The configurator receives the cached user-agent holder through this alias, typed as
      // UserAgentSource.
      this.userAgentSourceProvider = (Provider) userAgentHolderProvider;

      this.userAgentConfiguratorProvider =
          SingleCheck.of(
              UserAgentConfiguratorFactory.create(activityProvider, userAgentSourceProvider));

      this.webViewDefaultsProvider =
          SingleCheck.of(WebViewDefaultsFactory.create());

      this.activityViewHolderProvider =
          SingleCheck.of(
              ActivityViewHolderFactory.create(activityProvider));

      this.pagePermissionHandlerProvider =
          SingleCheck.of(
              PagePermissionHandlerFactory.create(
                  activityProvider, activityViewHolderProvider,
                  DaggerAppComponent.this.pagePermissionStoreProvider));

      this.webChromeHandlerProvider =
          SingleCheck.of(
              WebChromeHandlerFactory.create(
                  activityProvider, activityViewHolderProvider, lifecycleObserverRegistryProvider));

      // WebViewFactory and StartDispatcherImpl both receive this alias, so they share the one
      // cached WebChromeHandler.
      this.webChromeCallbacksProvider = (Provider) webChromeHandlerProvider;

      this.externalAppLauncherProvider =
          SingleCheck.of(
              ExternalAppLauncherFactory.create(activityProvider));

      this.intentUrlResolverProvider =
          SingleCheck.of(
              IntentUrlResolverFactory.create(activityProvider));

      this.urlOverrideHandlerProvider =
          SingleCheck.of(
              UrlOverrideHandlerFactory.create(
                  activityProvider, externalAppLauncherProvider, intentUrlResolverProvider));

      this.hitTestResolverProvider =
          SingleCheck.of(
              HitTestResolverFactory.create(activityProvider, activityViewHolderProvider));

      this.contextMenuTriggerProvider =
          SingleCheck.of(
              ContextMenuTriggerFactory.create(hitTestResolverProvider));

      this.certificateErrorHandlerProvider =
          SingleCheck.of(
              CertificateErrorHandlerFactory.create(activityProvider));

      // Takes eight providers, two of them from the app component. Every activity-level one must
      // be assigned above.
      this.webViewFactoryProvider =
          SingleCheck.of(
              WebViewFactory_Factory.create(
                  userAgentConfiguratorProvider, webViewDefaultsProvider, pagePermissionHandlerProvider,
                  webChromeCallbacksProvider, urlOverrideHandlerProvider,
                  DaggerAppComponent.this.yandexUidProviderProvider, contextMenuTriggerProvider,
                  certificateErrorHandlerProvider));

      this.intentGuardProvider =
          SingleCheck.of(
              IntentGuardFactory.create(activityStateProvider));

      this.keyboardJobProvider =
          SingleCheck.of(
              KeyboardJobFactory.create(lifecycleObserverRegistryProvider));

      this.popupHolderProvider =
          SingleCheck.of(
              PopupHolderFactory.create(DaggerAppComponent.this.contextProvider));

      this.sessionIntentHandlerProvider =
          SingleCheck.of(
              SessionIntentHandlerFactory.create(
                  activityStateProvider, popupHolderProvider, keyboardJobProvider));

      // The tab controller and the intent router depend on each other, so the controller is
      // handed out through a delegate that is filled in once it is built.
      this.tabController2Provider = new DelegateFactory<>();

      // The router receives the placeholder delegate, not the real controller provider. A get() on
      // the delegate before it is filled in below throws IllegalStateException, so nothing may
      // call the router while wiring runs.
      this.intentRouterProvider =
          SingleCheck.of(
              IntentRouterFactory.create(
                  tabController2Provider, intentGuardProvider, keyboardJobProvider,
                  sessionIntentHandlerProvider));

      // The tab factory depends on the router, which is where the cycle closes. TabController2
      // needs the tab component (the tab model manager), which needs the tab factory, which needs
      // the router, which needs TabController2.
      this.tabFactoryImplProvider =
          SingleCheck.of(
              TabFactoryImpl_Factory.create(
                  activityProvider, webViewFactoryProvider, DaggerAppComponent.this.analyticsTrackerProvider,
                  DaggerAppComponent.this.yandexUidProviderProvider, intentRouterProvider,
                  DaggerAppComponent.this.resourceLoaderFactoryProvider,
                  DaggerAppComponent.this.referrerLoaderProvider));

      this.tabFactoryProvider = (Provider) tabFactoryImplProvider;

      this.tabModelManagerProvider =
          SingleCheck.of(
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
          SingleCheck.of(
              TabController2Factory.create(
                  DaggerAppComponent.this.contextProvider, lifecycleObserverRegistryProvider,
                  urlDecoratorProvider, tabComponentProvider, DaggerAppComponent.this.tabMetricsProvider));

      // Closes the cycle. setDelegate accepts only one call; a second call throws
      // IllegalStateException.
      tabController2Delegate.setDelegate(tabController2Provider);

      // The same cached delegate also serves as ContextMenuDelegateHost through the alias below.
      this.contextMenuDelegateProvider =
          SingleCheck.of(
              ContextMenuDelegateFactory.create(Injectors.noOp(), popupHolderProvider));

      this.contextMenuDelegateHostProvider = (Provider) contextMenuDelegateProvider;

      // This and every later user of tabController2Provider receive the real provider, not the
      // placeholder.
      this.linkMenuCreatorProvider =
          SingleCheck.of(
              LinkMenuCreatorFactory.create(
                  activityProvider, tabController2Provider, contextMenuDelegateHostProvider));

      this.zenControllerImplProvider =
          SingleCheck.of(
              ZenControllerImplFactory.create(
                  tabController2Provider, activityStateProvider, linkMenuCreatorProvider));

      this.zenControllerProvider = (Provider) zenControllerImplProvider;

      this.zenFeedControllerProvider =
          SingleCheck.of(
              ZenFeedControllerFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, DaggerAppComponent.this.clidStoreProvider,
                  zenControllerProvider, DaggerAppComponent.this.yandexUidProviderProvider));

      this.zenFeedLifecycleObserverProvider =
          SingleCheck.of(
              ZenFeedLifecycleObserverFactory.create(
                  activityProvider, activityStateProvider, DaggerAppComponent.this.zenPromoProvider,
                  lifecycleObserverRegistryProvider, zenFeedControllerProvider, urlOverrideHandlerProvider));

      this.tabEventDispatcherProvider =
          SingleCheck.of(TabEventDispatcherFactory.create());

      this.tabPresenterProvider =
          SingleCheck.of(
              TabPresenterFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, tabEventDispatcherProvider));

      this.exitControllerProvider =
          SingleCheck.of(
              ExitControllerFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, tabController2Provider,
                  activityStateProvider));

      this.tabControllerProvider =
          SingleCheck.of(
              TabControllerFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, exitControllerProvider));

      this.omniboxMenuHolderProvider =
          SingleCheck.of(
              OmniboxMenuHolderFactory.create(tabPresenterProvider));

      this.omniboxMenuHolderProviderProvider = (Provider) omniboxMenuHolderProvider;

      this.menuItemFactoryProvider =
          SingleCheck.of(
              MenuItemFactory_Factory.create(DaggerAppComponent.this.contextProvider));

      // All menu items share one MenuItemFactory instance, and each item is cached on its own.
      this.exitMenuItemProvider =
          SingleCheck.of(
              ExitMenuItemFactory.create(
                  Injectors.noOp(), menuItemFactoryProvider, exitControllerProvider));

      this.newTabMenuItemProvider =
          SingleCheck.of(
              NewTabMenuItemFactory.create(
                  Injectors.noOp(), menuItemFactoryProvider, zenFeedLifecycleObserverProvider,
                  activityStateProvider));

      // One bookmark manager per activity component, shared by the bookmark menu item and the
      // bookmarks presenter. The cache and dashboard it wraps are the app-level instances.
      this.bookmarkManagerProvider =
          SingleCheck.of(
              BookmarkManagerFactory.create(
                  DaggerAppComponent.this.bookmarkCacheProvider, DaggerAppComponent.this.dashboardManagerProvider));

      this.bookmarkMenuItemProvider =
          SingleCheck.of(
              BookmarkMenuItemFactory.create(
                  Injectors.noOp(), DaggerAppComponent.this.contextProvider, menuItemFactoryProvider,
                  bookmarkManagerProvider));

      this.shareMenuItemProvider =
          SingleCheck.of(
              ShareMenuItemFactory.create(Injectors.noOp(), menuItemFactoryProvider, activityProvider));

      this.reloadMenuItemProvider =
          SingleCheck.of(
              ReloadMenuItemFactory.create(Injectors.noOp(), menuItemFactoryProvider, tabPresenterProvider));

      this.settingsMenuItemProvider =
          SingleCheck.of(
              SettingsMenuItemFactory.create(Injectors.noOp(), menuItemFactoryProvider, activityProvider));

      // The main menu holds the six cached item instances. Its holder is exposed as
      // MainMenuHolderProvider through the alias further down.
      this.mainMenuProvider =
          SingleCheck.of(
              MainMenuFactory.create(
                  Injectors.noOp(), exitMenuItemProvider, newTabMenuItemProvider, bookmarkMenuItemProvider,
                  shareMenuItemProvider, reloadMenuItemProvider, settingsMenuItemProvider));

      this.mainMenuHolderProvider =
          SingleCheck.of(
              MainMenuHolderFactory.create(mainMenuProvider));

      this.mainMenuHolderProviderProvider = (Provider) mainMenuHolderProvider;

      this.menuPopupFactoryProvider =
          SingleCheck.of(
              MenuPopupFactory_Factory.create(activityProvider));

      // One OmnibarState per activity component. It is shared by the five binders, the click
      // handler, ScreenPresenter2 and OmnibarController.
      this.omnibarStateProvider =
          SingleCheck.of(OmnibarStateFactory.create());

      this.omnibarTextBinderProvider =
          SingleCheck.of(OmnibarTextBinderFactory.create(omnibarStateProvider));

      this.omnibarIconBinderProvider =
          SingleCheck.of(OmnibarIconBinderFactory.create(omnibarStateProvider));

      this.omnibarProgressBinderProvider =
          SingleCheck.of(OmnibarProgressBinderFactory.create(omnibarStateProvider));

      this.omnibarSecurityBinderProvider =
          SingleCheck.of(OmnibarSecurityBinderFactory.create(omnibarStateProvider));

      this.omnibarHintBinderProvider =
          SingleCheck.of(OmnibarHintBinderFactory.create(omnibarStateProvider));

      this.omnibarViewBinderProvider =
          SingleCheck.of(
              OmnibarViewBinderFactory.create(
                  omnibarTextBinderProvider, omnibarIconBinderProvider, omnibarProgressBinderProvider,
                  omnibarSecurityBinderProvider, omnibarHintBinderProvider, omnibarStateProvider));

      // One OmnipanelState per activity component, shared by both buttons, the panel controller,
      // ScreenPresenter2 and OmnibarController.
      this.omnipanelStateProvider =
          SingleCheck.of(OmnipanelStateFactory.create());

      this.omnipanelTabsButtonProvider =
          SingleCheck.of(OmnipanelTabsButtonFactory.create(omnipanelStateProvider));

      this.omnipanelAnimatorProvider =
          SingleCheck.of(OmnipanelAnimatorFactory.create(activityProvider));

      this.omnipanelMenuButtonProvider =
          SingleCheck.of(
              OmnipanelMenuButtonFactory.create(omnipanelStateProvider, omnipanelAnimatorProvider));

      this.omnipanelControllerProvider =
          SingleCheck.of(
              OmnipanelControllerFactory.create(
                  omnipanelStateProvider, omnipanelTabsButtonProvider, omnipanelMenuButtonProvider));

      this.omnipanelViewProvider =
          SingleCheck.of(
              OmnipanelViewFactory.create(Injectors.noOp(), activityProvider));

      this.clickHandlerProvider =
          SingleCheck.of(ClickHandlerFactory.create(omnibarStateProvider));

      this.clickableViewBinderProvider =
          SingleCheck.of(ClickableViewBinderFactory.create());

      this.screenPresenter2Provider =
          SingleCheck.of(
              ScreenPresenter2Factory.create(
                  omnipanelStateProvider, clickableViewBinderProvider, omnibarStateProvider));

      this.clickHandler2Provider =
          SingleCheck.of(ClickHandler2Factory.create(clickableViewBinderProvider));

      this.viewClickBinderProvider =
          SingleCheck.of(ViewClickBinderFactory.create());

      this.omnibarActionButtonControllerProvider =
          SingleCheck.of(OmnibarActionButtonControllerFactory.create());

      this.omnibarLayoutPresenterProvider =
          SingleCheck.of(
              OmnibarLayoutPresenterFactory.create(
                  clickHandler2Provider, viewClickBinderProvider, omnibarActionButtonControllerProvider));

      this.omnibarControllerProvider =
          SingleCheck.of(
              OmnibarControllerFactory.create(
                  activityProvider, omnibarViewBinderProvider, omnipanelControllerProvider, omnipanelViewProvider,
                  clickHandlerProvider, screenPresenter2Provider, omnipanelStateProvider,
                  omnibarLayoutPresenterProvider));

      this.activityTrackerProvider =
          SingleCheck.of(ActivityTrackerFactory.create(activityProvider));

      this.sessionControllerProvider =
          SingleCheck.of(
              SessionControllerFactory.create(
                  omniboxMenuHolderProviderProvider, mainMenuHolderProviderProvider, menuPopupFactoryProvider,
                  activityStateProvider, omnibarControllerProvider, activityTrackerProvider));

      this.tabListAdapterProvider =
          SingleCheck.of(
              TabListAdapterFactory.create(tabController2Provider, activityStateProvider));

      // The adapter is cached once and reaches the list presenter as its data source through this
      // alias.
      this.tabListDataSourceProvider = (Provider) tabListAdapterProvider;

      this.defaultTabItemSpecProvider =
          SingleCheck.of(DefaultTabItemSpecFactory.create());

      this.tabItemSpecProvider = (Provider) defaultTabItemSpecProvider;

      this.tabListPresenterProvider =
          SingleCheck.of(
              TabListPresenterFactory.create(
                  activityProvider, tabComponentProvider, tabListDataSourceProvider, tabItemSpecProvider));

      this.tabListControllerProvider =
          SingleCheck.of(
              TabListControllerFactory.create(tabListPresenterProvider, activityStateProvider));

      // The startup decider needs eight controllers built above. StartDispatcherImpl and the
      // activity injector receive this same cached instance.
      this.startupDeciderProvider =
          SingleCheck.of(
              StartupDeciderFactory.create(
                  zenFeedLifecycleObserverProvider, tabPresenterProvider, tabController2Provider,
                  tabControllerProvider, sessionControllerProvider, activityStateProvider,
                  tabListControllerProvider, omnibarControllerProvider));

      this.bookmarksLayoutControllerProvider =
          SingleCheck.of(
              BookmarksLayoutControllerFactory.create(Injectors.noOp(), activityProvider));

      this.panelLayoutControllerProvider =
          SingleCheck.of(
              PanelLayoutControllerFactory.create(
                  activityProvider, activityStateProvider, omnipanelViewProvider,
                  bookmarksLayoutControllerProvider, layoutProviderProvider, keyboardWatcherProvider));

      this.tabContainerView2Provider =
          SingleCheck.of(
              TabContainerView2Factory.create(Injectors.noOp(), activityProvider));

      this.omniboxVisibilityControllerProvider =
          SingleCheck.of(
              OmniboxVisibilityControllerFactory.create(
                  keyboardWatcherProvider, omnipanelViewProvider, tabContainerView2Provider, activityProvider));

      this.tabContainerViewProvider =
          SingleCheck.of(
              TabContainerViewFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, activityStateProvider,
                  tabController2Provider));

      this.tabDelegateInstallerProvider =
          SingleCheck.of(
              TabDelegateInstallerFactory.create(
                  lifecycleObserverRegistryProvider, tabComponentProvider, tabController2Provider));

      this.suggestPresenterProvider =
          SingleCheck.of(
              SuggestPresenterFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, omnibarControllerProvider,
                  activityViewHolderProvider, DaggerAppComponent.this.yandexUidProviderProvider,
                  activityStateProvider));

      this.omniboxPresenterProvider =
          SingleCheck.of(
              OmniboxPresenterFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider, tabPresenterProvider,
                  tabEventDispatcherProvider, omnibarControllerProvider, tabController2Provider,
                  sessionControllerProvider, zenFeedLifecycleObserverProvider, activityStateProvider,
                  urlDecoratorProvider, activityTrackerProvider, suggestPresenterProvider,
                  DaggerAppComponent.this.tabMetricsProvider));

      this.thumbnailDrawableFactoryProvider =
          SingleCheck.of(
              ThumbnailDrawableFactory_Factory.create(
                  DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.dashboardManagerProvider));

      this.imageLoaderProvider =
          SingleCheck.of(
              ImageLoaderFactory.create(
                  lifecycleObserverRegistryProvider, DaggerAppComponent.this.dashboardManagerProvider,
                  DaggerAppComponent.this.hostRegistryProvider, thumbnailDrawableFactoryProvider));

      this.bookmarksControllerProvider =
          SingleCheck.of(
              BookmarksControllerFactory.create(
                  activityProvider, bookmarksLayoutControllerProvider, imageLoaderProvider));

      this.bookmarksPresenterProvider =
          SingleCheck.of(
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
          SingleCheck.of(
              ActivityTrackerStateListenerFactory.create(Injectors.noOp(), activityTrackerProvider));

      this.bookmarksStateListenerProvider =
          SingleCheck.of(
              BookmarksStateListenerFactory.create(Injectors.noOp(), bookmarksControllerProvider));

      this.activityEventsProvider =
          SingleCheck.of(
              ActivityEventsFactory.create(Injectors.noOp(), omnibarViewBinderProvider));

      this.omnipanelStateListenerProvider =
          SingleCheck.of(
              OmnipanelStateListenerFactory.create(Injectors.noOp(), omnipanelControllerProvider));

      this.tabListStateListenerProvider =
          SingleCheck.of(
              TabListStateListenerFactory.create(Injectors.noOp(), tabListControllerProvider));

      this.omnibarLayoutStateListenerProvider =
          SingleCheck.of(
              OmnibarLayoutStateListenerFactory.create(Injectors.noOp(), omnibarLayoutPresenterProvider));

      this.zenFeedStateListenerProvider =
          SingleCheck.of(
              ZenFeedStateListenerFactory.create(Injectors.noOp(), zenFeedLifecycleObserverProvider));

      this.clickHandlerStateListenerProvider =
          SingleCheck.of(
              ClickHandlerStateListenerFactory.create(Injectors.noOp(), clickHandlerProvider));

      // The registry takes the eight listener providers above. A new listener has to be assigned
      // above this line before it can be passed in.
      this.stateListenerRegistryProvider =
          SingleCheck.of(
              StateListenerRegistryFactory.create(
                  activityTrackerStateListenerProvider, bookmarksStateListenerProvider, activityEventsProvider,
                  omnipanelStateListenerProvider, tabListStateListenerProvider,
                  omnibarLayoutStateListenerProvider, zenFeedStateListenerProvider,
                  clickHandlerStateListenerProvider));

      this.stateDispatcherProvider =
          SingleCheck.of(
              StateDispatcherFactory.create(Injectors.noOp(), stateListenerRegistryProvider));

      this.dispatcherBinderProvider =
          SingleCheck.of(
              DispatcherBinderFactory.create(activityStateProvider, stateDispatcherProvider));

      this.webViewLeakDetectorProvider =
          SingleCheck.of(
              WebViewLeakDetectorFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, webViewFactoryProvider));

      this.linkAndImageMenuCreatorProvider =
          SingleCheck.of(
              LinkAndImageMenuCreatorFactory.create(
                  activityProvider, tabController2Provider, contextMenuDelegateHostProvider,
                  contextMenuTriggerProvider));

      this.gestureCoordinatorProvider =
          SingleCheck.of(
              GestureCoordinatorFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, linkAndImageMenuCreatorProvider));

      this.syncControllerProvider =
          SingleCheck.of(
              SyncControllerFactory.create(
                  lifecycleObserverRegistryProvider, tabController2Provider, zenFeedLifecycleObserverProvider,
                  activityStateProvider));

      this.licenseControllerProvider =
          SingleCheck.of(
              LicenseControllerFactory.create(
                  lifecycleObserverRegistryProvider, activityProvider, DaggerAppComponent.this.clidStoreProvider));

      this.sentryPopupProviderProvider =
          SingleCheck.of(
              SentryPopupProviderFactory.create(
                  activityProvider, lifecycleObserverRegistryProvider,
                  DaggerAppComponent.this.browserSettingsProvider, timerProvider));

      this.screenPresenterProvider =
          SingleCheck.of(
              ScreenPresenterFactory.create(
                  Injectors.noOp(), activityProvider, lifecycleObserverRegistryProvider,
                  tabController2Provider, DaggerAppComponent.this.analyticsTrackerProvider,
                  sentryPopupProviderProvider, omnipanelControllerProvider));

      // Takes twenty-two providers from both initialize methods, so it must follow all of them.
      this.startDispatcherImplProvider =
          SingleCheck.of(
              StartDispatcherImplFactory.create(
                  Injectors.noOp(), lifecycleObserverRegistryProvider, webChromeCallbacksProvider,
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
          SingleCheck.of(
              RestartableImplFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      this.restartableProvider = (Provider) restartableImplProvider;

      this.resumeDispatcherImplProvider =
          SingleCheck.of(
              ResumeDispatcherImplFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      this.resumeDispatcherProvider = (Provider) resumeDispatcherImplProvider;

      this.pauseDispatcherImplProvider =
          SingleCheck.of(
              PauseDispatcherImplFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      this.pauseDispatcherProvider = (Provider) pauseDispatcherImplProvider;

      this.saveableImplProvider =
          SingleCheck.of(
              SaveableImplFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      this.saveableProvider = (Provider) saveableImplProvider;

      this.stopDispatcherImplProvider =
          SingleCheck.of(
              StopDispatcherImplFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      this.stopDispatcherProvider = (Provider) stopDispatcherImplProvider;

      this.destroyDispatcherImplProvider =
          SingleCheck.of(
              DestroyDispatcherImplFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      this.destroyDispatcherProvider = (Provider) destroyDispatcherImplProvider;

      this.moduleControllerProvider =
          SingleCheck.of(
              ModuleControllerFactory.create(Injectors.noOp(), lifecycleObserverRegistryProvider));

      // Activity results go to the cached module controller through this alias.
      this.activityResultDispatcherProvider = (Provider) moduleControllerProvider;

      // Bundles the eight dispatcher aliases for MainActivity; each resolves to the instance
      // cached by its Impl provider.
      this.lifecycleDispatchersProvider =
          SingleCheck.of(
              LifecycleDispatchersFactory.create(
                  startDispatcherProvider, restartableProvider, resumeDispatcherProvider,
                  pauseDispatcherProvider, saveableProvider, stopDispatcherProvider,
                  destroyDispatcherProvider, activityResultDispatcherProvider));

      this.actionModeControllerProvider =
          SingleCheck.of(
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
      mainActivityInjector.accept(mainActivity);
    }
  }
}
