/*
 * Adapts the module's reader method to the provider interface. Every get() calls the module again
 * and applies a not-null check, so each call returns a new reader.
 */
package unnamed;

public final class ProvidersModule_ProvideStreamReaderFactory implements DelegateProvider<StreamReader> {
  private final ProvidersModule providersModule;

  public ProvidersModule_ProvideStreamReaderFactory(ProvidersModule providersModule) {
    // Checked only with assertions enabled; otherwise a null module fails at get().
    assert providersModule != null;
    this.providersModule = providersModule;
  }

  @Override
  public StreamReader get() {
    return Preconditions.checkNotNull(
        providersModule.provideStreamReader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DelegateProvider<StreamReader> create(ProvidersModule providersModule) {
    return new ProvidersModule_ProvideStreamReaderFactory(providersModule);
  }
}
