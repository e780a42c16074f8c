package unnamed;

public final class AppModule_ProvideStorageFactory implements DelegateProvider<PreferenceStore> {
  private final AppModule appModule;

  public AppModule_ProvideStorageFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public PreferenceStore get() {
    // Each get() builds a new PreferenceStore; the component wraps this factory in SingleCheck.
    return Preconditions.checkNotNull(
        appModule.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DelegateProvider<PreferenceStore> create(AppModule appModule) {
    return new AppModule_ProvideStorageFactory(appModule);
  }
}
