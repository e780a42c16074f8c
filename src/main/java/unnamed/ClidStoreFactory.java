/*
 * Factory that builds a new ClidStore on each call, taking the saved clids provider, the process
 * checker and the resource reader from their providers at that moment. Since the ClidStore
 * constructor reads clids and, in the main process, may save them, every call repeats that work.
 * The asserts reject null providers only when assertions are enabled.
 */
package unnamed;

import com.yandex.browser.lite.common.SavedClidsProvider;

import javax.inject.Provider;

public final class ClidStoreFactory implements DelegateProvider {
  private final Provider<SavedClidsProvider> savedClidsProvider;

  private final Provider<ProcessChecker> processInfoProvider;

  private final Provider<ClidResourceReader> clidSourceProvider;

  @Override public Object get() { return createInstance(); }


  public ClidStoreFactory(Provider<SavedClidsProvider> savedClidsProvider, Provider<ProcessChecker> processInfoProvider, Provider<ClidResourceReader> clidSourceProvider) {
    assert savedClidsProvider != null;
    this.savedClidsProvider = savedClidsProvider;
    assert processInfoProvider != null;
    this.processInfoProvider = processInfoProvider;
    assert clidSourceProvider != null;
    this.clidSourceProvider = clidSourceProvider;
  }

  public ClidStore createInstance() {
    return new ClidStore(
        savedClidsProvider.get(), processInfoProvider.get(), clidSourceProvider.get());
  }

  public static DelegateProvider<ClidStore> create(Provider<SavedClidsProvider> savedClidsProvider, Provider<ProcessChecker> processInfoProvider, Provider<ClidResourceReader> clidSourceProvider) {
    return new ClidStoreFactory(savedClidsProvider, processInfoProvider, clidSourceProvider);
  }
}
