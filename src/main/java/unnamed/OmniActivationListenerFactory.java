/*
 * Builds OmniActivationListener objects: each create() makes a listener around a
 * ZenFeedLifecycleObserver taken from the provider, then passes it through Injectors.inject with
 * the members injector before returning it. The static create() wraps the constructor; the asserts
 * against null providers run only with Java assertions enabled.
 */
package unnamed;

import javax.inject.Provider;

public final class OmniActivationListenerFactory implements DelegateProvider {
  private final Consumer<unnamed.OmniActivationListener> membersInjector;
  private final Provider<ZenFeedLifecycleObserver> listenerProvider;

  @Override
  public Object get() {
    return create();

  }

  public OmniActivationListenerFactory(Consumer<unnamed.OmniActivationListener> membersInjector,
      Provider<ZenFeedLifecycleObserver> listenerProvider) {  assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  public unnamed.OmniActivationListener create() {
    return Injectors.inject(membersInjector, new unnamed.OmniActivationListener(listenerProvider.get()));

  }

  public static DelegateProvider<unnamed.OmniActivationListener> create(Consumer<unnamed.OmniActivationListener> membersInjector, Provider<ZenFeedLifecycleObserver> listenerProvider) {
    return new OmniActivationListenerFactory(membersInjector, listenerProvider);
  }
}
