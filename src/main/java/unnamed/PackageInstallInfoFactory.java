/*
 * Provider for PackageInstallInfo: each get or newInstance builds a new, unloaded instance from
 * the Context the injected provider returns at that moment, so load must be called on each one.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class PackageInstallInfoFactory implements DelegateProvider {
  private final Provider<Context> contextProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public PackageInstallInfoFactory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public PackageInstallInfo newInstance() {
    return new PackageInstallInfo(contextProvider.get());
  }

  public static DelegateProvider<PackageInstallInfo> create(Provider<Context> contextProvider) {
    return new PackageInstallInfoFactory(contextProvider);
  }
}
