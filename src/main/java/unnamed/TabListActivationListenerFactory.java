/*
 * Builds TabListActivationListener objects: each create() wraps an OmnibarLayoutPresenter from the
 * provider in a new listener and runs Injectors.inject with the members injector on it before
 * returning it. The static create() forwards to the constructor, whose asserts reject null
 * providers only with Java assertions enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class TabListActivationListenerFactory implements DelegateProvider {
  private final Consumer<unnamed.TabListActivationListener> membersInjector;
  private final Provider<OmnibarLayoutPresenter> listenerProvider;

  @Override
  public Object get() {
    return create();

  }

  public TabListActivationListenerFactory(Consumer<unnamed.TabListActivationListener> membersInjector,
      Provider<OmnibarLayoutPresenter> listenerProvider) {  assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  public unnamed.TabListActivationListener create() {
    return Injectors.inject(membersInjector, new unnamed.TabListActivationListener(listenerProvider.get()));

  }

  public static DelegateProvider<unnamed.TabListActivationListener> create(Consumer<unnamed.TabListActivationListener> membersInjector, Provider<OmnibarLayoutPresenter> listenerProvider) {
    return new TabListActivationListenerFactory(membersInjector, listenerProvider);
  }
}
