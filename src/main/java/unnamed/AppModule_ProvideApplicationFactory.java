package unnamed;

import android.app.Application;

/**
 * Calls AppModule on every get(); only the SingleCheck wrapper in the component caches the result.
 */
public final class AppModule_ProvideApplicationFactory
    implements DelegateProvider<Application> {
  private final AppModule appModule;

  public AppModule_ProvideApplicationFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    // A null from provideApplication throws NullPointerException with this message instead of
    // being passed on.
    return Preconditions.checkNotNull(appModule.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DelegateProvider<Application> create(AppModule appModule) {
    return new AppModule_ProvideApplicationFactory(appModule);
  }
}
