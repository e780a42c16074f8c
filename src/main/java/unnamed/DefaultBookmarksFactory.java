/*
 * Factory that builds a new DefaultBookmarks on each call from the context and clid store given by
 * their providers, so each call parses the dashboard resource again. The asserts reject null
 * providers only when assertions are enabled; create is a shorthand for the constructor.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class DefaultBookmarksFactory implements DelegateProvider {
  private final Provider<Context> contextProvider;

  private final Provider<ClidStore> clidStoreProvider;

  @Override public Object get() { return createInstance(); }


  public DefaultBookmarksFactory(Provider<Context> contextProvider, Provider<ClidStore> clidStoreProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clidStoreProvider != null;
    this.clidStoreProvider = clidStoreProvider;
  }

  public DefaultBookmarks createInstance() {
    return new DefaultBookmarks(contextProvider.get(), clidStoreProvider.get());
  }

  public static DelegateProvider<DefaultBookmarks> create(Provider<Context> contextProvider, Provider<ClidStore> clidStoreProvider) {
    return new DefaultBookmarksFactory(contextProvider, clidStoreProvider);
  }
}
