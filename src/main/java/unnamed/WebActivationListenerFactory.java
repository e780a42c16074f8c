/*
 * Builds WebActivationListener objects: each create() wraps an OmnibarPanel from the provider in a
 * new listener and passes it through Injectors.inject with the members injector. The static
 * create() forwards to the constructor; its asserts reject null providers only when Java
 * assertions are on.
 */
package unnamed;

import javax.inject.Provider;

public final class WebActivationListenerFactory implements DelegateProvider {
  private final Consumer<unnamed.WebActivationListener> membersInjector;
  private final Provider<OmnibarPanel> listenerProvider;

  @Override
  public Object get() {
    return create();

  }

  public WebActivationListenerFactory(Consumer<unnamed.WebActivationListener> membersInjector,
      Provider<OmnibarPanel> listenerProvider) {  assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  public unnamed.WebActivationListener create() {
    return Injectors.inject(membersInjector, new unnamed.WebActivationListener(listenerProvider.get()));

  }

  public static DelegateProvider<unnamed.WebActivationListener> create(Consumer<unnamed.WebActivationListener> membersInjector, Provider<OmnibarPanel> listenerProvider) {
    return new WebActivationListenerFactory(membersInjector, listenerProvider);
  }
}
