/*
 * Provider that creates a new WebViewSettingsConfigurator on every create or get call, passing the
 * UserAgentProvider taken from its Provider at that moment. The static create only wraps the
 * provider, and the constructor's assert catches a null provider when assertions are enabled.
 */
package unnamed;

import javax.inject.Provider;

@SuppressWarnings({"RedundantIfStatement", "WeakerAccess", "CollectionAddAllCanBeReplacedWithConstructor", "unchecked"})
public final class WebViewSettingsConfiguratorFactory implements DelegateProvider {
  private final Provider<UserAgentProvider> userAgentProvider;


  @Override
  public Object get() {
    return create();
  }

  public WebViewSettingsConfiguratorFactory(Provider<UserAgentProvider> userAgentProvider) {
    assert userAgentProvider != null;
    this.userAgentProvider = userAgentProvider;
  }

  public WebViewSettingsConfigurator create() {
    return new WebViewSettingsConfigurator(userAgentProvider.get());
  }

  public static DelegateProvider<WebViewSettingsConfigurator> create(Provider<UserAgentProvider> userAgentProvider) {
    return new WebViewSettingsConfiguratorFactory(userAgentProvider);
  }

}
