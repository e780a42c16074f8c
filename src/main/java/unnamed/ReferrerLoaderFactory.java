/*
 * Provider that creates a new ReferrerLoader on every create or get call, using the Application
 * taken from its Provider. The static create only wraps that provider, and the constructor asserts
 * it is non-null when assertions are enabled.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class ReferrerLoaderFactory implements DelegateProvider {
  private final Provider<Application> applicationProvider;


  @Override
  public Object get() {
    return create();
  }

  public ReferrerLoaderFactory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public ReferrerLoader create() {
    return new ReferrerLoader(applicationProvider.get());
  }

  public static DelegateProvider<ReferrerLoader> create(Provider<Application> applicationProvider) {
    return new ReferrerLoaderFactory(applicationProvider);
  }

}
