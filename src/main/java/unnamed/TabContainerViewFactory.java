/*
 * Builds TabContainerView objects from four injected providers: the activity, the lifecycle
 * registries, the activation controller and the tab controller. Each get() or create() call pulls
 * a value from every provider and constructs a new view holder, which registers itself with the
 * registries in its constructor, so every call adds another registered object. The static create()
 * wraps the constructor; its null-provider asserts run only when Java assertions are enabled.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class TabContainerViewFactory implements DelegateProvider {
  private final Provider<Activity> activityProvider;
  private final Provider<LifecycleRegistries> registryProvider;
  private final Provider<ActivationController> activationProvider;
  private final Provider<TabController2> tabManagerProvider;

  @Override
  public Object get() {
    return create();

  }

  public TabContainerViewFactory(Provider<Activity> activityProvider,
      Provider<LifecycleRegistries> registryProvider,
      Provider<ActivationController> activationProvider,
      Provider<TabController2> tabManagerProvider) {  assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert registryProvider != null;
    this.registryProvider = registryProvider;
    assert activationProvider != null;
    this.activationProvider = activationProvider;
    assert tabManagerProvider != null;
    this.tabManagerProvider = tabManagerProvider;
  }

  public unnamed.TabContainerView create() {
    return new unnamed.TabContainerView(activityProvider.get(), registryProvider.get(), activationProvider.get(), tabManagerProvider.get());

  }

  public static DelegateProvider<unnamed.TabContainerView> create(Provider<Activity> activityProvider, Provider<LifecycleRegistries> registryProvider, Provider<ActivationController> activationProvider, Provider<TabController2> tabManagerProvider) {
    return new TabContainerViewFactory(activityProvider, registryProvider, activationProvider, tabManagerProvider);
  }
}
