/*
 * Factory that builds a new BrowserSettings from the Application supplied by its provider on every
 * get or createInstance call; the static create is a shorthand for the constructor.
 */
package unnamed;

import android.app.Application;

import javax.inject.Provider;

public final class ApplicationScopedFactory implements DelegateProvider {
  private final Provider<Application> applicationProvider;

  @Override public Object get() { return createInstance(); }


  public ApplicationScopedFactory(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public BrowserSettings createInstance() {
    return new BrowserSettings(applicationProvider.get());
  }

  public static DelegateProvider<BrowserSettings> create(Provider<Application> applicationProvider) {
    return new ApplicationScopedFactory(applicationProvider);
  }
}
