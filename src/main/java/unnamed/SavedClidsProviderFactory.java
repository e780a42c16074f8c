/*
 * Injection provider for SavedClidsProvider, built from a PreferenceStore provider that this class
 * stores as given and never invokes itself.
 */
package unnamed;

import com.yandex.browser.lite.common.SavedClidsProvider;

import javax.inject.Provider;

/**
 * Provider that builds a new SavedClidsProvider on every get(), passing the store provider through
 * SingleCheck.lazy.
 */
public final class SavedClidsProviderFactory implements DelegateProvider {
  private final Provider<PreferenceStore> dependenciesProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public SavedClidsProviderFactory(Provider<PreferenceStore> dependenciesProvider) {
    // Checked only when assertions are enabled.
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  public SavedClidsProvider newInstance() {
    return new SavedClidsProvider(SingleCheck.lazy(dependenciesProvider));
  }

  /**
   * Static entry point with the same effect as the constructor, typed as
   * DelegateProvider<SavedClidsProvider>.
   */
  public static DelegateProvider<SavedClidsProvider> create(Provider<PreferenceStore> dependenciesProvider) {
    return new SavedClidsProviderFactory(dependenciesProvider);
  }
}
