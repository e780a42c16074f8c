/*
 * Builds a new SessionState on each provide call, so each instance registers itself with the
 * LifecycleRegistries that the provider returns. get forwards to provide.
 */
package unnamed;

import javax.inject.Provider;

public final class SessionState_Factory implements DelegateProvider {
  private final Provider<LifecycleRegistries> busProvider;

  public SessionState_Factory(Provider<LifecycleRegistries> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SessionState provide() {
    return new SessionState(busProvider.get());
  }

  public static DelegateProvider<SessionState> create(Provider<LifecycleRegistries> busProvider) {
    return new SessionState_Factory(busProvider);
  }
}
