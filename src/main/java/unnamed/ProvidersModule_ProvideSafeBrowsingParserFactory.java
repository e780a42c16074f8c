/*
 * Adapts the module's parser method to the provider interface. Every get() calls the module again
 * and applies a not-null check, so each call returns a new parser.
 */
package unnamed;

public final class ProvidersModule_ProvideSafeBrowsingParserFactory implements DelegateProvider<SafeBrowsingParser> {
  private final ProvidersModule providersModule;

  public ProvidersModule_ProvideSafeBrowsingParserFactory(ProvidersModule providersModule) {
    // Checked only when assertions are enabled; otherwise a null module fails at get().
    assert providersModule != null;
    this.providersModule = providersModule;
  }

  @Override
  public SafeBrowsingParser get() {
    return Preconditions.checkNotNull(
        providersModule.provideSafeBrowsingParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DelegateProvider<SafeBrowsingParser> create(ProvidersModule providersModule) {
    return new ProvidersModule_ProvideSafeBrowsingParserFactory(providersModule);
  }
}
