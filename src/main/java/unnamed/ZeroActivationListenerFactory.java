/*
 * Builds ZeroActivationListener objects: each create() wraps a TabListController from the provider
 * in a new listener, then runs Injectors.inject with the members injector on it before returning
 * it. The static create() forwards to the constructor, whose asserts reject null providers only
 * with Java assertions enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class ZeroActivationListenerFactory implements DelegateProvider {
  private final Consumer<unnamed.ZeroActivationListener> membersInjector;
  private final Provider<TabListController> listenerProvider;

  @Override
  public Object get() {
    return create();

  }

  public ZeroActivationListenerFactory(Consumer<unnamed.ZeroActivationListener> membersInjector,
      Provider<TabListController> listenerProvider) {  assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  public unnamed.ZeroActivationListener create() {
    return Injectors.inject(membersInjector, new unnamed.ZeroActivationListener(listenerProvider.get()));

  }

  public static DelegateProvider<unnamed.ZeroActivationListener> create(Consumer<unnamed.ZeroActivationListener> membersInjector, Provider<TabListController> listenerProvider) {
    return new ZeroActivationListenerFactory(membersInjector, listenerProvider);
  }
}
