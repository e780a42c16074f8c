/*
 * Provider for ClidResourceReader: get and newInstance each build a new reader from the Context
 * that the injected provider returns at call time.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ClidResourceReaderFactory implements DelegateProvider {
  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public ClidResourceReaderFactory(Provider<Context> contextProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public ClidResourceReader newInstance() {
    return new ClidResourceReader(contextProvider.get());
  }

  public static DelegateProvider<ClidResourceReader> create(Provider<Context> contextProvider) {
    return new ClidResourceReaderFactory(contextProvider);
  }
}
