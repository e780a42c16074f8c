/*
 * Provider that builds a new ZenFeedController on every create or get call. The activity,
 * lifecycle registries, clid store and uid provider are taken from their Providers right away. The
 * ZenController Provider is instead passed as a Lazy through SingleCheck.lazy, and
 * ZenFeedController calls that Lazy's get only inside feed callbacks. Because the
 * ZenFeedController constructor registers itself with the registries, every create adds one more
 * registration. The static create only wraps the five providers, and the constructor asserts each
 * is non-null when assertions are enabled.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class ZenFeedControllerFactory implements DelegateProvider {
  private final Provider<Activity> activityProvider;
  private final Provider<LifecycleRegistries> lifecycleProvider;
  private final Provider<ClidStore> clidProvider;
  private final Provider<ZenController> zenControllerProvider;
  private final Provider<UserUidProvider> uuidProvider;


  @Override
  public Object get() {
    return create();
  }

  public ZenFeedControllerFactory(
      Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> lifecycleProvider,
      Provider<ClidStore> clidProvider,
      Provider<ZenController> zenControllerProvider,
      Provider<UserUidProvider> uuidProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert clidProvider != null;
    this.clidProvider = clidProvider;
    assert zenControllerProvider != null;
    this.zenControllerProvider = zenControllerProvider;
    assert uuidProvider != null;
    this.uuidProvider = uuidProvider;
  }

  public ZenFeedController create() {
    return new ZenFeedController(
        activityProvider.get(),
        lifecycleProvider.get(),
        clidProvider.get(),
        SingleCheck.lazy(zenControllerProvider),
        uuidProvider.get());
  }

  public static DelegateProvider<ZenFeedController> create(
      Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> lifecycleProvider,
      Provider<ClidStore> clidProvider,
      Provider<ZenController> zenControllerProvider,
      Provider<UserUidProvider> uuidProvider) {
    return new ZenFeedControllerFactory(activityProvider, lifecycleProvider, clidProvider, zenControllerProvider, uuidProvider);
  }

}
