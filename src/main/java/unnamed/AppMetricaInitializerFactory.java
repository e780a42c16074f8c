/*
 * Builds AppMetricaInitializer instances from seven injected providers. The constructor keeps the
 * providers; create() calls get() on each of them for every new instance and passes the results in
 * the initializer's constructor order. get() returns create()'s result through the raw
 * DelegateProvider type, and newFactory() is a static wrapper around the constructor.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Factory class that produces AppMetricaInitializer instances.
 */
public final class AppMetricaInitializerFactory implements DelegateProvider {
  private final Provider<UuidProvider> uuidStorageProvider;

  private final Provider<DeviceIdProvider> deviceIdStorageProvider;

  private final Provider<MetricaLifecycle> lifecycleProvider;

  private final Provider<MetricaIdentifierProvider> identifiersProvider;

  private final Provider<ToggleState> preferencesProvider;

  private final Provider<ProcessChecker> permissionProvider;

  private final Provider<ClidStore> clidsSinkProvider;

  @Override
  public Object get() {
    // A new instance on every call; this factory keeps none.
    return create();
  }

  public AppMetricaInitializerFactory(
      Provider<UuidProvider> uuidStorageProvider,
      Provider<DeviceIdProvider> deviceIdStorageProvider,
      Provider<MetricaLifecycle> lifecycleProvider,
      Provider<MetricaIdentifierProvider> identifiersProvider,
      Provider<ToggleState> preferencesProvider,
      Provider<ProcessChecker> permissionProvider,
      Provider<ClidStore> clidsSinkProvider) {
    // Asserts run only when assertions are enabled on the VM; otherwise a null provider is stored
    // and create() throws a NullPointerException when it calls get() on it.
    assert uuidStorageProvider != null;
    this.uuidStorageProvider = uuidStorageProvider;
    assert deviceIdStorageProvider != null;
    this.deviceIdStorageProvider = deviceIdStorageProvider;
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert identifiersProvider != null;
    this.identifiersProvider = identifiersProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert permissionProvider != null;
    this.permissionProvider = permissionProvider;
    assert clidsSinkProvider != null;
    this.clidsSinkProvider = clidsSinkProvider;
  }

  public AppMetricaInitializer create() {
    // Arguments follow the constructor's parameter order, so permissionProvider goes before
    // clidsSinkProvider, unlike the field order in AppMetricaInitializer.
    return new AppMetricaInitializer(
        uuidStorageProvider.get(),
        deviceIdStorageProvider.get(),
        lifecycleProvider.get(),
        identifiersProvider.get(),
        preferencesProvider.get(),
        permissionProvider.get(),
        clidsSinkProvider.get()
    );
  }

  /**
   * Same result as the constructor, typed as DelegateProvider<AppMetricaInitializer> for callers
   * that need the element type.
   */
  public static DelegateProvider<AppMetricaInitializer> newFactory(
      Provider<UuidProvider> uuidStorageProvider,
      Provider<DeviceIdProvider> deviceIdStorageProvider,
      Provider<MetricaLifecycle> lifecycleProvider,
      Provider<MetricaIdentifierProvider> identifiersProvider,
      Provider<ToggleState> preferencesProvider,
      Provider<ProcessChecker> permissionProvider,
      Provider<ClidStore> clidsSinkProvider) {
    return new AppMetricaInitializerFactory(
        uuidStorageProvider,
        deviceIdStorageProvider,
        lifecycleProvider,
        identifiersProvider,
        preferencesProvider,
        permissionProvider,
        clidsSinkProvider
    );
  }
}
