/*
 * Adapts the module's cache method to the provider interface. Every get() calls the module again
 * and applies a not-null check, so each call returns a new cache.
 */
package unnamed;

public final class ProvidersModule_ProvideSecurityLevelCacheFactory implements DelegateProvider<SecurityLevelCache> {
  private final ProvidersModule providersModule;

  public ProvidersModule_ProvideSecurityLevelCacheFactory(ProvidersModule providersModule) {
    // Checked only when assertions are enabled; otherwise a null module fails at get().
    assert providersModule != null;
    this.providersModule = providersModule;
  }

  @Override
  public SecurityLevelCache get() {
    return Preconditions.checkNotNull(
        providersModule.provideSecurityLevelCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DelegateProvider<SecurityLevelCache> create(ProvidersModule providersModule) {
    return new ProvidersModule_ProvideSecurityLevelCacheFactory(providersModule);
  }
}
