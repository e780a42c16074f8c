/*
 * Builds a ScreenPresenter on each get or create call by taking one value from each of six
 * providers, in parameter order. The new presenter is passed with membersInjector to
 * Injectors.inject, and that call's result is returned. The static create only wraps the seven
 * arguments in a new factory; no presenter is built until get or create is called on it.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class ScreenPresenterFactory implements DelegateProvider {
  private final Consumer<ScreenPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<LifecycleRegistries> lifecycleRegistriesProvider;
  private final Provider<TabController2> tabControllerProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<SentryPopupProvider> sentryPopupProviderProvider;
  private final Provider<OmnibarPanel> omnibarPanelProvider;

  public ScreenPresenterFactory(
      Consumer<ScreenPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> lifecycleRegistriesProvider,
      Provider<TabController2> tabControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SentryPopupProvider> sentryPopupProviderProvider,
      Provider<OmnibarPanel> omnibarPanelProvider) {
    // Java assert checks only when assertions are enabled. Otherwise a null provider is stored and
    // fails only when create calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert lifecycleRegistriesProvider != null;
    this.lifecycleRegistriesProvider = lifecycleRegistriesProvider;
    assert tabControllerProvider != null;
    this.tabControllerProvider = tabControllerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert sentryPopupProviderProvider != null;
    this.sentryPopupProviderProvider = sentryPopupProviderProvider;
    assert omnibarPanelProvider != null;
    this.omnibarPanelProvider = omnibarPanelProvider;
  }

  @Override
  public Object get() {
    return create();
  }

  /**
   * Providers are queried afresh on every call, so whether presenters share an activity, tab
   * controller or panel depends on the providers' own scoping.
   */
  public ScreenPresenter create() {
    return Injectors.inject(
        membersInjector,
        new ScreenPresenter(
            activityProvider.get(),
            lifecycleRegistriesProvider.get(),
            tabControllerProvider.get(),
            analyticsTrackerProvider.get(),
            sentryPopupProviderProvider.get(),
            omnibarPanelProvider.get()));
  }

  /**
   * The static create with arguments returns a factory, while the instance create with no
   * arguments returns a presenter.
   */
  public static DelegateProvider<ScreenPresenter> create(
      Consumer<ScreenPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> lifecycleRegistriesProvider,
      Provider<TabController2> tabControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<SentryPopupProvider> sentryPopupProviderProvider,
      Provider<OmnibarPanel> omnibarPanelProvider) {
    return new ScreenPresenterFactory(
        membersInjector,
        activityProvider,
        lifecycleRegistriesProvider,
        tabControllerProvider,
        analyticsTrackerProvider,
        sentryPopupProviderProvider,
        omnibarPanelProvider);
  }
}
