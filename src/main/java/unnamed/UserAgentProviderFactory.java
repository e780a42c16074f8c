/*
 * Builds a new UserAgentProvider, which resolves its agent string in its constructor, from a
 * freshly requested context on each get or create call.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class UserAgentProviderFactory implements DelegateProvider {
  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return create();
  }

  public UserAgentProviderFactory(
      Provider<Context> contextProvider) {
    // Asserts, so the check only runs when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public UserAgentProvider create() {
    return new UserAgentProvider(contextProvider.get());
  }

  public static DelegateProvider<UserAgentProvider> create(
      Provider<Context> contextProvider) {
    return new UserAgentProviderFactory(contextProvider);
  }
}
