/*
 * Provider that builds a new ZenFeedLifecycleObserver on every create or get call. It takes the
 * activity, ActivationController, ZenPromo, lifecycle registries, ZenFeedController and
 * VideoFullscreenController from their Providers at that moment. Each new observer adds a start
 * listener and a lifecycle registration and sets the feed controller's delegate, so the number of
 * create calls matters. The static create only wraps the six providers, and the constructor
 * asserts each is non-null when assertions are enabled.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class ZenFeedLifecycleObserverFactory implements DelegateProvider {
  private final Provider<Activity> activityProvider;
  private final Provider<ActivationController> zenStateProvider;
  private final Provider<ZenPromo> promoProvider;
  private final Provider<LifecycleRegistries> lifecycleProvider;
  private final Provider<ZenFeedController> zenFeedControllerProvider;
  // This field supplies the VideoFullscreenController that becomes the feed's web client delegate.
  private final Provider<VideoFullscreenController> lifecycleObserverProvider;


  @Override
  public Object get() {
    return create();
  }

  public ZenFeedLifecycleObserverFactory(
      Provider<Activity> activityProvider,
      Provider<ActivationController> zenStateProvider,
      Provider<ZenPromo> promoProvider,
      Provider<LifecycleRegistries> lifecycleProvider,
      Provider<ZenFeedController> zenFeedControllerProvider,
      Provider<VideoFullscreenController> lifecycleObserverProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert zenStateProvider != null;
    this.zenStateProvider = zenStateProvider;
    assert promoProvider != null;
    this.promoProvider = promoProvider;
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert zenFeedControllerProvider != null;
    this.zenFeedControllerProvider = zenFeedControllerProvider;
    assert lifecycleObserverProvider != null;
    this.lifecycleObserverProvider = lifecycleObserverProvider;
  }

  // The argument order matches the observer's constructor: activity, state, promo, registries,
  // feed controller, fullscreen controller.
  public ZenFeedLifecycleObserver create() {
    return new ZenFeedLifecycleObserver(
        activityProvider.get(),
        zenStateProvider.get(),
        promoProvider.get(),
        lifecycleProvider.get(),
        zenFeedControllerProvider.get(),
        lifecycleObserverProvider.get());
  }

  public static DelegateProvider<ZenFeedLifecycleObserver> create(
      Provider<Activity> activityProvider,
      Provider<ActivationController> zenStateProvider,
      Provider<ZenPromo> promoProvider,
      Provider<LifecycleRegistries> lifecycleProvider,
      Provider<ZenFeedController> zenFeedControllerProvider,
      Provider<VideoFullscreenController> lifecycleObserverProvider) {
    return new ZenFeedLifecycleObserverFactory(activityProvider, zenStateProvider, promoProvider, lifecycleProvider, zenFeedControllerProvider, lifecycleObserverProvider);
  }

}
