/*
 * Adapts AppModule.provideContext to the provider interface: each get() calls the module, which
 * returns its Application, and passes the result through a not-null check. The component caches
 * that result with SingleCheck.
 */
package unnamed;

import android.content.Context;

public final class AppModule_ProvideContextFactory
    implements DelegateProvider<Context> {
  private final AppModule appModule;

  public AppModule_ProvideContextFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DelegateProvider<Context> create(AppModule appModule) {
    return new AppModule_ProvideContextFactory(appModule);
  }
}
