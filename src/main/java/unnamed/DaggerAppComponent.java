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

  private Provider<ProcessChecker> processCheckerProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<SavedClidsProvider> savedClidsProvider;

  private Provider<ClidResourceReader> clidSourceProvider;

  private Provider<ClidStore> clidStoreProvider;

  private Provider<AppMetricaInitializer> appMetricaInitializerProvider;

  private Provider<PackageInstallInfo> packageInstallInfoProvider;

  private Provider<BrowserSettings> browserSettingsProvider;

  private Provider<AnalyticsReporter> analyticsReporterProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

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

  private Provider<Scheduler> schedulerProvider;

  private Provider<DashboardManager> dashboardManagerProvider;

  private Provider<PagePermissionStore> pagePermissionStoreProvider;

  private Provider<IntentClidReader> intentClidReaderProvider;

  private Provider<CookieSyncer> cookieSyncerProvider;

  private Provider<ClidUpdater> clidUpdaterProvider;

  private Provider<SessionIntentFactory> sessionIntentFactoryProvider;

  private Provider<ZenPromo> zenPromoProvider;

  private Provider<UserAgentProvider> userAgentProviderProvider;

  private Provider<UserUidProvider> userUidProviderProvider;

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
            UuidProviderFactory.getFactory());

    this.deviceIdProviderProvider =
        SingleCheck.of(
            DeviceIdProviderFactory.getFactory());

    this.metricaLifecycleProvider =
        SingleCheck.of(() -> new MetricaLifecycle(contextProvider.get()));

    this.applicationProvider =
        SingleCheck.of(
            AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.metricaIdentifierProviderProvider =
        SingleCheck.of(
            MetricaIdentifierProviderFactory.newFactory(applicationProvider));

    this.toggleStateProvider =
        SingleCheck.of(
            ToggleStateFactory.getInstance());

    this.processCheckerProvider =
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

    // The clid store needs saved clids (which need preference storage), the process checker and
    // the resource reader. Those lines must stay above it.
    this.clidStoreProvider =
        SingleCheck.of(
            ClidStoreFactory.create(savedClidsProvider, processCheckerProvider, clidSourceProvider));

    // The initializer takes seven earlier bindings, and every one must already be assigned. That
    // is why it comes after the clid store.
    this.appMetricaInitializerProvider =
        SingleCheck.of(
            AppMetricaInitializerFactory.newFactory(
                uuidProviderProvider, deviceIdProviderProvider, metricaLifecycleProvider,
                metricaIdentifierProviderProvider, toggleStateProvider, processCheckerProvider,
                clidStoreProvider));

    this.packageInstallInfoProvider =
        SingleCheck.of(
            PackageInstallInfoFactory.create(contextProvider));

    this.browserSettingsProvider =
        SingleCheck.of(
            ApplicationScopedFactory.create(applicationProvider));

    this.analyticsReporterProvider =
        SingleCheck.of(AnalyticsReporterFactory.getInstance());

    // The tracker reuses toggleStateProvider, so it sees the same toggle state instance as the
    // initializer above.
    this.analyticsTrackerProvider =
        SingleCheck.of(
            () -> new AnalyticsTracker(analyticsReporterProvider.get(), toggleStateProvider.get()));

    this.defaultTabFactoryProvider = SingleCheck.of(DefaultTabFactoryProvider.getInstance());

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
            TabSessionStoreFactory.newFactory(applicationProvider, tabResolverProvider));

    this.storeProvider =
        SingleCheck.of(
            TabRestorerFactory.newFactory(tabStateManagerProvider, tabSessionStoreProvider));

    this.tokenProvider =
        SingleCheck.of(
            SessionSaverFactory.newFactory(tabStateManagerProvider, tabSessionStoreProvider));

    // Needs all four session providers above, so it must stay after them.
    this.sessionServiceProvider =
        SingleCheck.of(
            SessionServiceFactory.newFactory(storeProvider, tokenProvider, tabStateManagerProvider, tabSessionStoreProvider));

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
            RegistryProvider.provider());

    this.schedulerProvider = SingleCheck.of(Scheduler::new);

    this.dashboardManagerProvider =
        SingleCheck.of(
            DashboardFactory.create(contextProvider, hostRegistryProvider, schedulerProvider));

    this.pagePermissionStoreProvider =
        SingleCheck.of(
            PagePermissionStoreFactory.ofContext(contextProvider));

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

    this.zenPromoProvider =
        SingleCheck.of(() -> new ZenPromo(analyticsTrackerProvider.get()));

    this.userAgentProviderProvider =
        SingleCheck.of(
            UserAgentProviderFactory.create(contextProvider));

    this.userUidProviderProvider =
        SingleCheck.of(
            UserUidProviderFactory.create(contextProvider));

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
            ResourceLoaderFactoryProvider.newResourceLoaderFactoryFactory(
                taskSchedulerProvider, safeBrowsingParserProvider, securityLevelCacheProvider, streamReaderProvider));

    this.referrerLoaderProvider =
        SingleCheck.of(
            ReferrerLoaderFactory.create(applicationProvider));

    this.tabMetricsProvider =
        SingleCheck.of(() -> new TabMetrics(analyticsTrackerProvider.get()));

    this.appVersionProvider =
        SingleCheck.of(
            AppVersionFactory.getInstance());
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
  public ProcessChecker getProcessChecker() {
    return processCheckerProvider.get();
  }

  @Override
  public AnalyticsReporter getAnalyticsReporter() {
    return analyticsReporterProvider.get();
  }

  @Override
  public BrowserSettings getBrowserSettings() {
    return browserSettingsProvider.get();
  }

  /**
   * Every call builds a new activity subcomponent with its own activity-level caches. Bindings
   * reached through DaggerAppComponent.this stay shared. A null helper throws NullPointerException
   * from the subcomponent constructor.
   */
  @Override
  public MainActivityComponent createMainActivityComponent(MainActivityHelper mainActivityHelper) {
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

    private Provider<ObservableValues> observableValuesProvider;

    private Provider<RootLayoutController> rootLayoutControllerProvider;

    private Provider<ActivationController> activationControllerProvider;

    private Provider<LifecycleRegistries> lifecycleRegistriesProvider;

    private Provider<UrlResolver> urlResolverProvider;

    private Provider<WebViewSettingsConfigurator> webViewSettingsConfiguratorProvider;

    private Provider<WebViewConfigurator> webViewConfiguratorProvider;

    private Provider<WebViewFactory> webViewFactoryProvider;

    private Provider<PoolSizeProvider> poolSizeProviderProvider;

    private Provider<PermissionHelper> permissionHelperProvider;

    private Provider<PermissionRequester> permissionRequesterProvider;

    private Provider<FileChooserHandler> fileChooserHandlerProvider;

    private Provider<FileChooserCallback> fileChooserCallbackProvider;

    private Provider<SystemUiController> systemUiControllerProvider;

    private Provider<VideoContainer> videoContainerProvider;

    private Provider<VideoFullscreenController> videoFullscreenControllerProvider;

    private Provider<DownloadHelper> downloadHelperProvider;

    private Provider<DownloadHandler> downloadHandlerProvider;

    private Provider<HttpAuthDialog> httpAuthDialogProvider;

    private Provider<WebViewPool> webViewPoolProvider;

    private Provider<IntentFilterChecker> intentFilterCheckerProvider;

    private Provider<SessionState> sessionStateProvider;

    private Provider<CurrentPopupHolder> currentPopupHolderProvider;

    private Provider<SessionIntentHandler> sessionIntentHandlerProvider;

    private Provider<IntentRouter> intentRouterProvider;

    private Provider<TabFactoryImpl> tabFactoryImplProvider;

    private Provider<TabFactory> tabFactoryProvider;

    private Provider<TabModelManager> tabModelManagerProvider;

    private Provider<TabComponent> tabComponentProvider;

    private Provider<TabController2> tabController2Provider;

    private Provider<ContextMenuDelegate> contextMenuDelegateProvider;

    private Provider<PopupDelegate> popupDelegateProvider;

    private Provider<LinkMenuCreator> linkMenuCreatorProvider;

    private Provider<ZenControllerImpl> zenControllerImplProvider;

    private Provider<ZenController> zenControllerProvider;

    private Provider<ZenFeedController> zenFeedControllerProvider;

    private Provider<ZenFeedLifecycleObserver> zenFeedLifecycleObserverProvider;

    private Provider<TabEventDispatcher> tabEventDispatcherProvider;

    private Provider<TabPresenter> tabPresenterProvider;

    private Provider<ExitController> exitControllerProvider;

    private Provider<TabController> tabControllerProvider;

    private Provider<MenuItemFactory> menuItemFactoryProvider;

    private Provider<ExitMenuItem> exitMenuItemProvider;

    private Provider<NewTabMenuItem> newTabMenuItemProvider;

    private Provider<BookmarkManager> bookmarkManagerProvider;

    private Provider<BookmarkMenuItem> bookmarkMenuItemProvider;

    private Provider<ShareMenuItem> shareMenuItemProvider;

    private Provider<ForwardMenuItem> forwardMenuItemProvider;

    private Provider<SettingsMenuItem> settingsMenuItemProvider;

    private Provider<MainMenu> mainMenuProvider;

    private Provider<MenuPresenter> menuPresenterProvider;

    private Provider<OmniboxModel> omniboxModelProvider;

    private Provider<OmnibarMenuPresenter> omnibarMenuPresenterProvider;

    private Provider<OmnibarLockPresenter> omnibarLockPresenterProvider;

    private Provider<OmnibarActionButtonController> omnibarActionButtonControllerProvider;

    private Provider<TabCountButtonPresenter> tabCountButtonPresenterProvider;

    private Provider<OmnibarHintPresenter> omnibarHintPresenterProvider;

    private Provider<OmnibarRootController> omnibarRootControllerProvider;

    private Provider<PageInfoModel> pageInfoModelProvider;

    private Provider<ClearButtonPresenter> clearButtonPresenterProvider;

    private Provider<KeyboardHelper> keyboardHelperProvider;

    private Provider<OmniboxTextController> omniboxTextControllerProvider;

    private Provider<OmnibarPanel> omnibarPanelProvider;

    private Provider<OmnipanelView> omnipanelViewProvider;

    private Provider<ProgressPresenter> progressPresenterProvider;

    private Provider<TabCounterModel> tabCounterModelProvider;

    private Provider<OmnibarFacade> omnibarFacadeProvider;

    private Provider<TabCountTextPresenter> tabCountTextPresenterProvider;

    private Provider<ViewClickBinder> viewClickBinderProvider;

    private Provider<ClickableViewBinder> clickableViewBinderProvider;

    private Provider<OmnibarLayoutPresenter> omnibarLayoutPresenterProvider;

    private Provider<OmnibarController> omnibarControllerProvider;

    private Provider<ChromeController> chromeControllerProvider;

    private Provider<SessionController> sessionControllerProvider;

    private Provider<TabListenerImpl> tabListenerImplProvider;

    private Provider<TabListener> tabListenerProvider;

    private Provider<DefaultTabItemSpec> defaultTabItemSpecProvider;

    private Provider<TabItemSpec> tabItemSpecProvider;

    private Provider<TabListPresenter> tabListPresenterProvider;

    private Provider<TabListController> tabListControllerProvider;

    private Provider<StartupDecider> startupDeciderProvider;

    private Provider<BookmarksLayoutController> bookmarksLayoutControllerProvider;

    private Provider<TouchController> touchControllerProvider;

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

    private Provider<ChromeVisibilityListener> chromeVisibilityListenerProvider;

    private Provider<BookmarksVisibilityListener> bookmarksVisibilityListenerProvider;

    private Provider<OverlayListener> overlayListenerProvider;

    private Provider<WebActivationListener> webActivationListenerProvider;

    private Provider<ZeroActivationListener> zeroActivationListenerProvider;

    private Provider<TabListActivationListener> tabListActivationListenerProvider;

    private Provider<OmniActivationListener> omniActivationListenerProvider;

    private Provider<RootActivationListener> rootActivationListenerProvider;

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

    private Provider<RestartDispatcher> restartDispatcherProvider;

    private Provider<ResumeDispatcher> resumeDispatcherProvider;

    private Provider<PauseDispatcher> pauseDispatcherProvider;

    private Provider<ResetDispatcher> resetDispatcherProvider;

    private Provider<StopDispatcher> stopDispatcherProvider;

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
              ActivityProvider.create(activityModule));

      this.keyboardWatcherProvider =
          SingleCheck.of(
              KeyboardWatcherFactory.create(activityProvider));

      this.observableValuesProvider =
          SingleCheck.of(ObservableValuesFactory.create());

      this.rootLayoutControllerProvider =
          SingleCheck.of(
              RootLayoutControllerFactory.create(Injectors.noOp(), activityProvider));

      this.activationControllerProvider =
          SingleCheck.of(ActivationControllerFactory.getInstance());

      this.lifecycleRegistriesProvider =
          SingleCheck.of(RegistriesFactory.create());

      // Not wrapped in SingleCheck, so this component keeps no single instance of the resolver.
      // Each get() from TabController2 or the omnibox presenter builds a new one. The clid store
      // it reads is the shared app-level one.
      this.urlResolverProvider =
          () -> new UrlResolver(DaggerAppComponent.this.clidStoreProvider.get());

      this.webViewSettingsConfiguratorProvider =
          SingleCheck.of(
              WebViewSettingsConfiguratorFactory.create(DaggerAppComponent.this.userAgentProviderProvider));

      // The web view factory receives the cached settings configurator through this alias, typed
      // as WebViewConfigurator.
      this.webViewConfiguratorProvider = (Provider) webViewSettingsConfiguratorProvider;

      this.webViewFactoryProvider =
          SingleCheck.of(
              WebViewFactoryProvider.create(activityProvider, webViewConfiguratorProvider));

      this.poolSizeProviderProvider =
          SingleCheck.of(PoolSizeProviderFactory.create());

      this.permissionHelperProvider =
          SingleCheck.of(
              PermissionHelperFactory.create(activityProvider));

      this.permissionRequesterProvider =
          SingleCheck.of(
              PermissionRequesterFactory.newPermissionRequesterFactory(
                  activityProvider, permissionHelperProvider,
                  DaggerAppComponent.this.pagePermissionStoreProvider));

      this.fileChooserHandlerProvider =
          SingleCheck.of(
              FileChooserHandlerProvider.create(
                  activityProvider, permissionHelperProvider, lifecycleRegistriesProvider));

      // WebViewPool and StartDispatcherImpl both receive this alias, so they share the one
      // cached FileChooserHandler.
      this.fileChooserCallbackProvider = (Provider) fileChooserHandlerProvider;

      this.systemUiControllerProvider =
          SingleCheck.of(
              SystemUiControllerProvider.create(activityProvider));

      this.videoContainerProvider =
          SingleCheck.of(
              VideoContainerProvider.create(activityProvider));

      this.videoFullscreenControllerProvider =
          SingleCheck.of(
              VideoFullscreenControllerProvider.create(
                  activityProvider, systemUiControllerProvider, videoContainerProvider));

      this.downloadHelperProvider =
          SingleCheck.of(
              DownloadHelperFactory.newDownloadHelperFactory(activityProvider, permissionHelperProvider));

      this.downloadHandlerProvider =
          SingleCheck.of(
              DownloadHandlerProvider.create(downloadHelperProvider));

      this.httpAuthDialogProvider =
          SingleCheck.of(
              HttpAuthDialogFactory.newHttpAuthDialogFactory(activityProvider));

      // Takes eight providers, one of them from the app component. Every activity-level one must
      // be assigned above.
      this.webViewPoolProvider =
          SingleCheck.of(
              WebViewPoolProvider.create(
                  webViewFactoryProvider, poolSizeProviderProvider, permissionRequesterProvider,
                  fileChooserCallbackProvider, videoFullscreenControllerProvider,
                  DaggerAppComponent.this.userUidProviderProvider, downloadHandlerProvider,
                  httpAuthDialogProvider));

      this.intentFilterCheckerProvider =
          SingleCheck.of(
              ActivationHelperFactory.create(activationControllerProvider));

      this.sessionStateProvider =
          SingleCheck.of(
              SessionState_Factory.create(lifecycleRegistriesProvider));

      this.currentPopupHolderProvider =
          SingleCheck.of(
              CurrentPopupHolderFactory.ofContext(DaggerAppComponent.this.contextProvider));

      this.sessionIntentHandlerProvider =
          SingleCheck.of(
              SessionIntentHandler_Factory.create(
                  activationControllerProvider, currentPopupHolderProvider, sessionStateProvider));

      // The tab controller and the intent router depend on each other, so the controller is
      // handed out through a delegate that is filled in once it is built.
      this.tabController2Provider = new DelegateFactory<>();

      // The router receives the placeholder delegate, not the real controller provider. A get() on
      // the delegate before it is filled in below throws IllegalStateException, so nothing may
      // call the router while wiring runs.
      this.intentRouterProvider =
          SingleCheck.of(
              IntentRouter_Factory.create(
                  tabController2Provider, intentFilterCheckerProvider, sessionStateProvider,
                  sessionIntentHandlerProvider));

      // The tab factory depends on the router, which is where the cycle closes. TabController2
      // needs the tab component (the tab model manager), which needs the tab factory, which needs
      // the router, which needs TabController2.
      this.tabFactoryImplProvider =
          SingleCheck.of(
              TabFactoryFactory.of(
                  activityProvider, webViewPoolProvider, DaggerAppComponent.this.analyticsTrackerProvider,
                  DaggerAppComponent.this.userUidProviderProvider, intentRouterProvider,
                  DaggerAppComponent.this.resourceLoaderFactoryProvider,
                  DaggerAppComponent.this.referrerLoaderProvider));

      this.tabFactoryProvider = (Provider) tabFactoryImplProvider;

      this.tabModelManagerProvider =
          SingleCheck.of(
              TabModelManagerFactory.create(
                  lifecycleRegistriesProvider, DaggerAppComponent.this.sessionServiceProvider,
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
              TabControllerFactory2.create(
                  DaggerAppComponent.this.contextProvider, lifecycleRegistriesProvider,
                  urlResolverProvider, tabComponentProvider, DaggerAppComponent.this.tabMetricsProvider));

      // Closes the cycle. setDelegate accepts only one call; a second call throws
      // IllegalStateException.
      tabController2Delegate.setDelegate(tabController2Provider);

      // The same cached delegate also serves as PopupDelegate through the alias below.
      this.contextMenuDelegateProvider =
          SingleCheck.of(
              ContextMenuDelegateFactory.createWith(Injectors.noOp(), currentPopupHolderProvider));

      this.popupDelegateProvider = (Provider) contextMenuDelegateProvider;

      // This and every later user of tabController2Provider receive the real provider, not the
      // placeholder.
      this.linkMenuCreatorProvider =
          SingleCheck.of(
              LinkMenuCreatorFactory.of(
                  activityProvider, tabController2Provider, popupDelegateProvider));

      this.zenControllerImplProvider =
          SingleCheck.of(
              ZenControllerImplFactory.create(
                  tabController2Provider, activationControllerProvider, linkMenuCreatorProvider));

      this.zenControllerProvider = (Provider) zenControllerImplProvider;

      this.zenFeedControllerProvider =
          SingleCheck.of(
              ZenFeedControllerFactory.create(
                  activityProvider, lifecycleRegistriesProvider, DaggerAppComponent.this.clidStoreProvider,
                  zenControllerProvider, DaggerAppComponent.this.userUidProviderProvider));

      this.zenFeedLifecycleObserverProvider =
          SingleCheck.of(
              ZenFeedLifecycleObserverFactory.create(
                  activityProvider, activationControllerProvider, DaggerAppComponent.this.zenPromoProvider,
                  lifecycleRegistriesProvider, zenFeedControllerProvider, videoFullscreenControllerProvider));

      this.tabEventDispatcherProvider =
          SingleCheck.of(TabEventDispatcherFactory.getInstance());

      this.tabPresenterProvider =
          SingleCheck.of(
              TabPresenterFactory.create(
                  lifecycleRegistriesProvider, tabController2Provider, tabEventDispatcherProvider));

      this.exitControllerProvider =
          SingleCheck.of(
              ExitControllerFactory.create(
                  activityProvider, lifecycleRegistriesProvider, tabController2Provider,
                  activationControllerProvider));

      this.tabControllerProvider =
          SingleCheck.of(
              TabControllerFactory.of(
                  lifecycleRegistriesProvider, tabController2Provider, exitControllerProvider));

      this.menuItemFactoryProvider =
          SingleCheck.of(
              MenuItemFactoryFactory.create(DaggerAppComponent.this.contextProvider));

      // All menu items share one MenuItemFactory instance, and each item is cached on its own.
      this.exitMenuItemProvider =
          SingleCheck.of(
              ExitMenuItemFactory.create(
                  Injectors.noOp(), menuItemFactoryProvider, exitControllerProvider));

      this.newTabMenuItemProvider =
          SingleCheck.of(
              NewTabMenuItemFactory.create(
                  Injectors.noOp(), menuItemFactoryProvider, zenFeedLifecycleObserverProvider,
                  activationControllerProvider));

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
              ShareMenuItemFactory.newFactory(Injectors.noOp(), menuItemFactoryProvider, activityProvider));

      this.forwardMenuItemProvider =
          SingleCheck.of(
              ForwardMenuItemFactory.create(Injectors.noOp(), menuItemFactoryProvider, tabPresenterProvider));

      this.settingsMenuItemProvider =
          SingleCheck.of(
              SettingsMenuItemFactory.newFactory(Injectors.noOp(), menuItemFactoryProvider, activityProvider));

      // The main menu holds the six cached item instances.
      this.mainMenuProvider =
          SingleCheck.of(
              MainMenuFactory.create(
                  Injectors.noOp(), exitMenuItemProvider, newTabMenuItemProvider, bookmarkMenuItemProvider,
                  settingsMenuItemProvider, forwardMenuItemProvider, shareMenuItemProvider));

      this.menuPresenterProvider =
          SingleCheck.of(
              MenuPresenterFactory.create(activityProvider));

      // One OmniboxModel per activity component. It is shared by the five presenters, the root
      // controller, the progress presenter and the facade.
      this.omniboxModelProvider =
          SingleCheck.of(OmniboxModelFactory.getInstance());

      this.omnibarMenuPresenterProvider =
          SingleCheck.of(OmnibarMenuPresenterFactory.create(omniboxModelProvider));

      this.omnibarLockPresenterProvider =
          SingleCheck.of(OmnibarLockPresenterFactory.create(omniboxModelProvider));

      this.omnibarActionButtonControllerProvider =
          SingleCheck.of(OmnibarActionButtonFactory.create(omniboxModelProvider));

      this.tabCountButtonPresenterProvider =
          SingleCheck.of(TabCountButtonPresenterFactory.create(omniboxModelProvider));

      this.omnibarHintPresenterProvider =
          SingleCheck.of(OmnibarHintPresenterFactory.create(omniboxModelProvider));

      this.omnibarRootControllerProvider =
          SingleCheck.of(
              OmnibarLayoutFactory.create(
                  omnibarMenuPresenterProvider, omnibarLockPresenterProvider,
                  omnibarActionButtonControllerProvider, tabCountButtonPresenterProvider,
                  omnibarHintPresenterProvider, omniboxModelProvider));

      // One PageInfoModel per activity component, shared by the clear button, the text
      // controller, the panel, the facade and OmnibarController.
      this.pageInfoModelProvider =
          SingleCheck.of(PageInfoModelFactory.getInstance());

      this.clearButtonPresenterProvider =
          SingleCheck.of(ClearButtonPresenterFactory.create(pageInfoModelProvider));

      this.keyboardHelperProvider =
          SingleCheck.of(KeyboardHelperFactory.create(activityProvider));

      this.omniboxTextControllerProvider =
          SingleCheck.of(
              OmniboxTextControllerFactory.create(pageInfoModelProvider, keyboardHelperProvider));

      this.omnibarPanelProvider =
          SingleCheck.of(
              OmnibarPanelFactory.create(
                  pageInfoModelProvider, clearButtonPresenterProvider, omniboxTextControllerProvider));

      this.omnipanelViewProvider =
          SingleCheck.of(
              OmnipanelViewFactory.create(Injectors.noOp(), activityProvider));

      this.progressPresenterProvider =
          SingleCheck.of(ProgressPresenterFactory.create(omniboxModelProvider));

      this.tabCounterModelProvider =
          SingleCheck.of(TabCounterModelFactory.getInstance());

      this.omnibarFacadeProvider =
          SingleCheck.of(
              OmnibarFacadeFactory.create(
                  pageInfoModelProvider, tabCounterModelProvider, omniboxModelProvider));

      this.tabCountTextPresenterProvider =
          SingleCheck.of(TabCountTextPresenterFactory.create(tabCounterModelProvider));

      this.viewClickBinderProvider =
          SingleCheck.of(ViewClickBinderFactory.create());

      this.clickableViewBinderProvider =
          SingleCheck.of(ClickableViewBinderFactory.create());

      this.omnibarLayoutPresenterProvider =
          SingleCheck.of(
              OmnibarLayoutPresenterFactory.create(
                  tabCountTextPresenterProvider, viewClickBinderProvider, clickableViewBinderProvider));

      this.omnibarControllerProvider =
          SingleCheck.of(
              OmnibarControllerFactory.create(
                  activityProvider, omnibarRootControllerProvider, omnibarPanelProvider, omnipanelViewProvider,
                  progressPresenterProvider, omnibarFacadeProvider, pageInfoModelProvider,
                  omnibarLayoutPresenterProvider));

      this.chromeControllerProvider =
          SingleCheck.of(() -> new ChromeController(activityProvider.get()));

      this.sessionControllerProvider =
          SingleCheck.of(
              () -> new SessionController(
                  mainMenuProvider, menuPresenterProvider.get(), activationControllerProvider.get(),
                  omnibarControllerProvider.get(), chromeControllerProvider.get()));

      this.tabListenerImplProvider =
          SingleCheck.of(
              TabListenerFactory.of(tabController2Provider, activationControllerProvider));

      // The listener is cached once and reaches the list presenter through this alias.
      this.tabListenerProvider = (Provider) tabListenerImplProvider;

      this.defaultTabItemSpecProvider =
          SingleCheck.of(TabItemSpecFactory.getInstance());

      this.tabItemSpecProvider = (Provider) defaultTabItemSpecProvider;

      this.tabListPresenterProvider =
          SingleCheck.of(
              TabListPresenterFactory.of(
                  activityProvider, tabComponentProvider, tabListenerProvider, tabItemSpecProvider));

      this.tabListControllerProvider =
          SingleCheck.of(
              TabListControllerFactory.of(tabListPresenterProvider, activationControllerProvider));

      // The startup decider needs eight controllers built above. StartDispatcherImpl and the
      // activity injector receive this same cached instance.
      this.startupDeciderProvider =
          SingleCheck.of(
              StartupDeciderFactory.create(
                  zenFeedLifecycleObserverProvider, tabPresenterProvider, tabController2Provider,
                  tabControllerProvider, sessionControllerProvider, activationControllerProvider,
                  tabListControllerProvider, omnibarControllerProvider));

      this.bookmarksLayoutControllerProvider =
          SingleCheck.of(
              BookmarksLayoutControllerFactory.create(Injectors.noOp(), activityProvider));

      this.touchControllerProvider =
          SingleCheck.of(
              TouchControllerFactory.create(
                  activityProvider, activationControllerProvider, omnipanelViewProvider,
                  bookmarksLayoutControllerProvider, rootLayoutControllerProvider, keyboardWatcherProvider));

      this.tabContainerView2Provider =
          SingleCheck.of(
              TabContainerFactory.create(Injectors.noOp(), activityProvider));

      this.omniboxVisibilityControllerProvider =
          SingleCheck.of(
              OmniboxVisibilityControllerFactory.create(
                  keyboardWatcherProvider, omnipanelViewProvider, tabContainerView2Provider, activityProvider));

      this.tabContainerViewProvider =
          SingleCheck.of(
              TabContainerViewFactory.create(
                  activityProvider, lifecycleRegistriesProvider, activationControllerProvider,
                  tabController2Provider));

      this.tabDelegateInstallerProvider =
          SingleCheck.of(
              TabDelegateInstallerFactory.create(
                  lifecycleRegistriesProvider, tabComponentProvider, tabController2Provider));

      this.suggestPresenterProvider =
          SingleCheck.of(
              PresenterFactory.of(
                  activityProvider, lifecycleRegistriesProvider, omnibarControllerProvider,
                  permissionHelperProvider, DaggerAppComponent.this.userUidProviderProvider,
                  activationControllerProvider));

      this.omniboxPresenterProvider =
          SingleCheck.of(
              OmniboxPresenterFactory.create(
                  activityProvider, lifecycleRegistriesProvider, tabPresenterProvider,
                  tabEventDispatcherProvider, omnibarControllerProvider, tabController2Provider,
                  sessionControllerProvider, zenFeedLifecycleObserverProvider, activationControllerProvider,
                  urlResolverProvider, chromeControllerProvider, suggestPresenterProvider,
                  DaggerAppComponent.this.tabMetricsProvider));

      this.thumbnailDrawableFactoryProvider =
          SingleCheck.of(
              DrawableFactoryProvider.create(
                  DaggerAppComponent.this.contextProvider, DaggerAppComponent.this.dashboardManagerProvider));

      this.imageLoaderProvider =
          SingleCheck.of(
              ImageLoaderProvider.create(
                  lifecycleRegistriesProvider, DaggerAppComponent.this.dashboardManagerProvider,
                  DaggerAppComponent.this.hostRegistryProvider, thumbnailDrawableFactoryProvider));

      this.bookmarksControllerProvider =
          SingleCheck.of(
              BookmarksControllerFactory.create(
                  activityProvider, bookmarksLayoutControllerProvider, imageLoaderProvider));

      this.bookmarksPresenterProvider =
          SingleCheck.of(
              BookmarksPresenterFactory.create(
                  activityProvider, lifecycleRegistriesProvider, tabController2Provider,
                  bookmarksControllerProvider, bookmarkManagerProvider, activationControllerProvider,
                  DaggerAppComponent.this.bookmarkListenersProvider,
                  DaggerAppComponent.this.dashboardManagerProvider));
    }

    /**
     * Runs after initializeComponents, and every provider read here that is not assigned in this
     * method comes from there. Within this method, each assignment again precedes its users.
     */
    @SuppressWarnings("unchecked")
    private void initializeExtras() {

      this.chromeVisibilityListenerProvider =
          SingleCheck.of(
              ChromeVisibilityListenerFactory.create(Injectors.noOp(), chromeControllerProvider));

      this.bookmarksVisibilityListenerProvider =
          SingleCheck.of(
              BookmarksVisibilityListenerFactory.create(Injectors.noOp(), bookmarksControllerProvider));

      this.overlayListenerProvider =
          SingleCheck.of(
              OverlayListenerFactory.create(Injectors.noOp(), omnibarRootControllerProvider));

      this.webActivationListenerProvider =
          SingleCheck.of(
              WebActivationListenerFactory.create(Injectors.noOp(), omnibarPanelProvider));

      this.zeroActivationListenerProvider =
          SingleCheck.of(
              ZeroActivationListenerFactory.create(Injectors.noOp(), tabListControllerProvider));

      this.tabListActivationListenerProvider =
          SingleCheck.of(
              TabListActivationListenerFactory.create(Injectors.noOp(), omnibarLayoutPresenterProvider));

      this.omniActivationListenerProvider =
          SingleCheck.of(
              OmniActivationListenerFactory.create(Injectors.noOp(), zenFeedLifecycleObserverProvider));

      this.rootActivationListenerProvider =
          SingleCheck.of(
              RootActivationListenerFactory.create(Injectors.noOp(), progressPresenterProvider));

      // The registry takes the eight listener providers above. A new listener has to be assigned
      // above this line before it can be passed in.
      this.stateListenerRegistryProvider =
          SingleCheck.of(
              StateListenerRegistryFactory.create(
                  chromeVisibilityListenerProvider, bookmarksVisibilityListenerProvider, overlayListenerProvider,
                  webActivationListenerProvider, zeroActivationListenerProvider,
                  tabListActivationListenerProvider, omniActivationListenerProvider,
                  rootActivationListenerProvider));

      this.stateDispatcherProvider =
          SingleCheck.of(
              StateDispatcherFactory.create(Injectors.noOp(), stateListenerRegistryProvider));

      this.dispatcherBinderProvider =
          SingleCheck.of(
              DispatcherBinderFactory.create(activationControllerProvider, stateDispatcherProvider));

      this.webViewLeakDetectorProvider =
          SingleCheck.of(
              WebViewLeakDetectorFactory.create(
                  lifecycleRegistriesProvider, tabController2Provider, webViewPoolProvider));

      this.linkAndImageMenuCreatorProvider =
          SingleCheck.of(
              LinkAndImageMenuCreatorFactory.of(
                  activityProvider, tabController2Provider, popupDelegateProvider,
                  downloadHandlerProvider));

      this.gestureCoordinatorProvider =
          SingleCheck.of(
              GestureCoordinatorFactory.create(
                  lifecycleRegistriesProvider, tabController2Provider, linkAndImageMenuCreatorProvider));

      this.syncControllerProvider =
          SingleCheck.of(
              SyncControllerFactory.create(
                  lifecycleRegistriesProvider, tabController2Provider, zenFeedLifecycleObserverProvider,
                  activationControllerProvider));

      this.licenseControllerProvider =
          SingleCheck.of(
              LicenseControllerFactory.create(
                  lifecycleRegistriesProvider, activityProvider, DaggerAppComponent.this.clidStoreProvider));

      this.sentryPopupProviderProvider =
          SingleCheck.of(
              SentryPopupProviderFactory.create(
                  activityProvider, lifecycleRegistriesProvider,
                  DaggerAppComponent.this.browserSettingsProvider, observableValuesProvider));

      this.screenPresenterProvider =
          SingleCheck.of(
              ScreenPresenterFactory.create(
                  Injectors.noOp(), activityProvider, lifecycleRegistriesProvider,
                  tabController2Provider, DaggerAppComponent.this.analyticsTrackerProvider,
                  sentryPopupProviderProvider, omnibarPanelProvider));

      // Takes twenty-two providers from both initialize methods, so it must follow all of them.
      // Every get() below runs before the constructor, so all of them register before the
      // Startable list is frozen.
      this.startDispatcherImplProvider =
          SingleCheck.of(
              () -> new StartDispatcherImpl(
                  lifecycleRegistriesProvider.get(), fileChooserCallbackProvider.get(),
                  touchControllerProvider.get(), omniboxVisibilityControllerProvider.get(),
                  tabPresenterProvider.get(), tabContainerViewProvider.get(),
                  tabDelegateInstallerProvider.get(), startupDeciderProvider.get(),
                  exitControllerProvider.get(), tabController2Provider.get(), omniboxPresenterProvider.get(),
                  bookmarksPresenterProvider.get(), sessionControllerProvider.get(),
                  tabListControllerProvider.get(), dispatcherBinderProvider.get(),
                  chromeControllerProvider.get(), webViewLeakDetectorProvider.get(),
                  gestureCoordinatorProvider.get(), suggestPresenterProvider.get(),
                  syncControllerProvider.get(), licenseControllerProvider.get(),
                  screenPresenterProvider.get()));

      // The Impl provider and its alias are one provider object, so the pair yields one instance.
      this.startDispatcherProvider = (Provider) startDispatcherImplProvider;

      // The six lifecycle dispatchers below each take only the lifecycle registries, so all of
      // them work through the same registries instance.
      this.restartDispatcherProvider =
          SingleCheck.of(() -> new RestartDispatcher(lifecycleRegistriesProvider.get()));

      this.resumeDispatcherProvider =
          SingleCheck.of(() -> new ResumeDispatcher(lifecycleRegistriesProvider.get()));

      this.pauseDispatcherProvider =
          SingleCheck.of(() -> new PauseDispatcher(lifecycleRegistriesProvider.get()));

      this.resetDispatcherProvider =
          SingleCheck.of(() -> new ResetDispatcher(lifecycleRegistriesProvider.get()));

      this.stopDispatcherProvider =
          SingleCheck.of(() -> new StopDispatcher(lifecycleRegistriesProvider.get()));

      this.destroyDispatcherProvider =
          SingleCheck.of(() -> new DestroyDispatcher(lifecycleRegistriesProvider.get()));

      this.moduleControllerProvider =
          SingleCheck.of(
              ModuleControllerFactory.create(Injectors.noOp(), lifecycleRegistriesProvider));

      // Activity results go to the cached module controller through this alias.
      this.activityResultDispatcherProvider = (Provider) moduleControllerProvider;

      // Bundles the eight dispatchers for MainActivity; each resolves to its cached instance.
      this.lifecycleDispatchersProvider =
          SingleCheck.of(
              LifecycleDispatchersFactory.create(
                  startDispatcherProvider, restartDispatcherProvider, resumeDispatcherProvider,
                  pauseDispatcherProvider, resetDispatcherProvider, stopDispatcherProvider,
                  destroyDispatcherProvider, activityResultDispatcherProvider));

      this.actionModeControllerProvider =
          SingleCheck.of(
              ActionModeControllerFactory.ofProvider(activationControllerProvider));

      // Must be assigned last. It captures six providers, including the lifecycle dispatchers
      // assigned just above.
      this.mainActivityInjector =
          MainActivityMembersInjector.create(
              startupDeciderProvider, lifecycleDispatchersProvider, intentRouterProvider,
              permissionHelperProvider, actionModeControllerProvider, sessionControllerProvider);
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
     * Returns the ObservableValues cached per activity component.
     */
    @Override
    public ObservableValues getTabListPresenter() {
      return observableValuesProvider.get();
    }

    /**
     * Returns the RootLayoutController cached per activity component.
     */
    @Override
    public RootLayoutController getRootLayoutController() {
      return rootLayoutControllerProvider.get();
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
