/*
 * Provider that builds a new ZenControllerImpl on every create or get call, taking the router, the
 * ActivationController and the LinkMenuCreator from their Providers at that moment and in that
 * order. The static create only wraps the three providers. The constructor asserts that each
 * provider is non-null when assertions are enabled.
 */
package unnamed;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class ZenControllerImplFactory implements DelegateProvider {
  private final Provider<TabController2> routerProvider;
  private final Provider<ActivationController> zenStateProvider;
  private final Provider<LinkMenuCreator> urlMatcherProvider;


  @Override
  public Object get() {
    return create();
  }

  public ZenControllerImplFactory(
      Provider<TabController2> routerProvider,
      Provider<ActivationController> zenStateProvider,
      Provider<LinkMenuCreator> urlMatcherProvider) {
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert zenStateProvider != null;
    this.zenStateProvider = zenStateProvider;
    assert urlMatcherProvider != null;
    this.urlMatcherProvider = urlMatcherProvider;
  }

  public ZenControllerImpl create() {
    return new ZenControllerImpl(routerProvider.get(), zenStateProvider.get(), urlMatcherProvider.get());
  }

  public static DelegateProvider<ZenControllerImpl> create(
      Provider<TabController2> routerProvider,
      Provider<ActivationController> zenStateProvider,
      Provider<LinkMenuCreator> urlMatcherProvider) {
    return new ZenControllerImplFactory(routerProvider, zenStateProvider, urlMatcherProvider);
  }

}
