/*
 * Builds a SentryPopupProvider from four providers on each get or create call, querying each
 * provider afresh in parameter order. The static create only wraps the providers in a new factory.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class SentryPopupProviderFactory implements DelegateProvider {
  private final Provider<Activity> activityProvider;
  private final Provider<LifecycleRegistries> lifecycleRegistriesProvider;
  private final Provider<BrowserSettings> ownerProvider;
  private final Provider<ObservableValues> timerProvider;

  @Override
  public Object get() {
    return create();
  }

  public SentryPopupProviderFactory(
      Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> lifecycleRegistriesProvider,
      Provider<BrowserSettings> ownerProvider,
      Provider<ObservableValues> timerProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null provider fails
    // later, inside create.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert lifecycleRegistriesProvider != null;
    this.lifecycleRegistriesProvider = lifecycleRegistriesProvider;
    assert ownerProvider != null;
    this.ownerProvider = ownerProvider;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
  }

  /**
   * Whether two providers built here share an activity or lifecycle registries depends on the
   * scoping of the injected providers.
   */
  public SentryPopupProvider create() {
    return new SentryPopupProvider(
        activityProvider.get(),
        lifecycleRegistriesProvider.get(),
        ownerProvider.get(),
        timerProvider.get());
  }

  public static DelegateProvider<SentryPopupProvider> create(
      Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> lifecycleRegistriesProvider,
      Provider<BrowserSettings> ownerProvider,
      Provider<ObservableValues> timerProvider) {
    return new SentryPopupProviderFactory(
        activityProvider, lifecycleRegistriesProvider, ownerProvider, timerProvider);
  }
}
