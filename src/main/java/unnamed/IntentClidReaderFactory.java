/*
 * Factory that builds a new IntentClidReader on each call from the clid store and context given by
 * their providers at that moment. The asserts reject null providers only when assertions are
 * enabled, and create is a shorthand for the constructor.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class IntentClidReaderFactory implements DelegateProvider {
  private final Provider<ClidStore> clidStoreProvider;

  private final Provider<Context> contextProvider;

  @Override public Object get() { return createInstance(); }


  public IntentClidReaderFactory(Provider<ClidStore> clidStoreProvider, Provider<Context> contextProvider) {
    assert clidStoreProvider != null;
    this.clidStoreProvider = clidStoreProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public IntentClidReader createInstance() {
    return new IntentClidReader(clidStoreProvider.get(), contextProvider.get());
  }

  public static DelegateProvider<IntentClidReader> create(Provider<ClidStore> clidStoreProvider, Provider<Context> contextProvider) {
    return new IntentClidReaderFactory(clidStoreProvider, contextProvider);
  }
}
