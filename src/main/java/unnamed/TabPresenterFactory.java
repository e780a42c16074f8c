/*
 * Builds TabPresenter objects from providers of the lifecycle registries, the tab controller and
 * the event dispatcher. Every get() or create() call pulls from each provider and constructs a new
 * presenter, which registers itself with the registries as it is built. The static create() wraps
 * the constructor; its null asserts run only with Java assertions enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class TabPresenterFactory implements DelegateProvider {
  private final Provider<LifecycleRegistries> ioProvider;
  private final Provider<TabController2> tabManagerProvider;
  private final Provider<TabEventDispatcher> observerHubProvider;

  @Override
  public Object get() {
    return create();

  }

  public TabPresenterFactory(Provider<LifecycleRegistries> ioProvider,
      Provider<TabController2> tabManagerProvider,
      Provider<TabEventDispatcher> observerHubProvider) {  assert ioProvider != null;
    this.ioProvider = ioProvider;
    assert tabManagerProvider != null;
    this.tabManagerProvider = tabManagerProvider;
    assert observerHubProvider != null;
    this.observerHubProvider = observerHubProvider;
  }

  public unnamed.TabPresenter create() {
    return new unnamed.TabPresenter(ioProvider.get(), tabManagerProvider.get(), observerHubProvider.get());

  }

  public static DelegateProvider<unnamed.TabPresenter> create(Provider<LifecycleRegistries> ioProvider, Provider<TabController2> tabManagerProvider, Provider<TabEventDispatcher> observerHubProvider) {
    return new TabPresenterFactory(ioProvider, tabManagerProvider, observerHubProvider);
  }
}
