/*
 * Provider that builds a new CookieSyncer on every get or create call, pulling the context, device
 * id provider and uuid provider from their Providers at that moment. The static create only wraps
 * the three providers, and the constructor's asserts reject a null provider only when assertions
 * are enabled.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class CookieSyncerFactory implements DelegateProvider {
  private final Provider<Context> contextProvider;
  private final Provider<DeviceIdProvider> deviceIdProvider;
  private final Provider<UuidProvider> uuidProvider;


  // Untyped entry point required by DelegateProvider; it returns the same object create would.
  @Override
  public Object get() {
    return create();
  }

  public CookieSyncerFactory(Provider<Context> contextProvider, Provider<DeviceIdProvider> deviceIdProvider, Provider<UuidProvider> uuidProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert deviceIdProvider != null;
    this.deviceIdProvider = deviceIdProvider;
    assert uuidProvider != null;
    this.uuidProvider = uuidProvider;
  }

  public CookieSyncer create() {
    return new CookieSyncer(contextProvider.get(), deviceIdProvider.get(), uuidProvider.get());
  }

  public static DelegateProvider<CookieSyncer> create(Provider<Context> contextProvider, Provider<DeviceIdProvider> deviceIdProvider, Provider<UuidProvider> uuidProvider) {
    return new CookieSyncerFactory(contextProvider, deviceIdProvider, uuidProvider);
  }

}
