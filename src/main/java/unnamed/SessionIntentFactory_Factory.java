/*
 * Supplies a new SessionIntentFactory on each provide call, built from an Application provider.
 * get forwards to provide, and create wraps the constructor.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class SessionIntentFactory_Factory
    implements DelegateProvider {
  private final Provider<Application> applicationProvider;

  public SessionIntentFactory_Factory(Provider<Application> applicationProvider) {
    // This is an assertion only, so with assertions off a null provider fails later, at provide.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SessionIntentFactory provide() {
    return new SessionIntentFactory(applicationProvider.get());
  }

  public static DelegateProvider<SessionIntentFactory> create(Provider<Application> applicationProvider) {
    return new SessionIntentFactory_Factory(applicationProvider);
  }
}
