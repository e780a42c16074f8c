package unnamed;

import com.yandex.browser.lite.common.SavedClidsProvider;

import javax.inject.Provider;

/**
 * Provider that builds a new SavedClidsProvider on every get(), passing the store provider through
 * aer.b.
 */
public final class SavedClidsProviderFactory implements Provider2 {
  private final Provider<PreferenceStore> dependenciesProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public SavedClidsProviderFactory(Provider<PreferenceStore> dependenciesProvider) {
    // This is checked only when assertions are enabled.
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  public SavedClidsProvider newInstance() {
    return new SavedClidsProvider(aer.b(dependenciesProvider));
  }

  public static Provider2<SavedClidsProvider> create(Provider<PreferenceStore> dependenciesProvider) {
    return new SavedClidsProviderFactory(dependenciesProvider);
  }
}
