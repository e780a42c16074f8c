/*
 * Builds a new WebViewFactory for each get from the Activity and WebViewConfigurator its Providers
 * return at that call.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class WebViewFactoryProvider implements DelegateProvider<WebViewFactory> {
  private final Provider<Activity> activityProvider;

  private final Provider<WebViewConfigurator> configuratorProvider;

  @Override
  public WebViewFactory get() {
    return newInstance();
  }

  public WebViewFactoryProvider(Provider<Activity> activityProvider, Provider<WebViewConfigurator> configuratorProvider) {
    // Checked only with assertions enabled; a null Provider otherwise fails in newInstance.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert configuratorProvider != null;
    this.configuratorProvider = configuratorProvider;
  }

  public WebViewFactory newInstance() {
    return new WebViewFactory(activityProvider.get(), configuratorProvider.get());
  }

  public static DelegateProvider<WebViewFactory> create(Provider<Activity> activityProvider, Provider<WebViewConfigurator> configuratorProvider) {
    // Returns a new provider on each call rather than a shared one.
    return new WebViewFactoryProvider(activityProvider, configuratorProvider);
  }
}
