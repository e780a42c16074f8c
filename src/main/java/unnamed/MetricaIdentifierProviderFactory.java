/*
 * Builds a MetricaIdentifierProvider from the application provider, calling get() on it for each
 * create(); get() returns the same object through the raw DelegateProvider type.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

/**
 * Factory class that produces MetricaIdentifierProvider instances.
 */
public final class MetricaIdentifierProviderFactory implements DelegateProvider {
  private final Provider<Application> applicationProvider;

  @Override
  public Object get() {
    return create();
  }

  public MetricaIdentifierProviderFactory(
      Provider<Application> applicationProvider) {
    // Checked only when assertions are enabled on the VM.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public MetricaIdentifierProvider create() {
    return new MetricaIdentifierProvider(
        applicationProvider.get()
    );
  }

  public static DelegateProvider<MetricaIdentifierProvider> newFactory(
      Provider<Application> applicationProvider) {
    return new MetricaIdentifierProviderFactory(applicationProvider);
  }
}
