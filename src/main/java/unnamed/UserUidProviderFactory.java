/*
 * Builds a new UserUidProvider from the provided context on every get or create call. The static
 * create only wraps the context provider, and the constructor's assert checks only when Java
 * assertions are enabled.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class UserUidProviderFactory implements DelegateProvider {
  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return create();
  }

  public UserUidProviderFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public UserUidProvider create() {
    return new UserUidProvider(contextProvider.get());
  }

  public static DelegateProvider<UserUidProvider> create(Provider<Context> contextProvider) {
    return new UserUidProviderFactory(contextProvider);
  }
}
