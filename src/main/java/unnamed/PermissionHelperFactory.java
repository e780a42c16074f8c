/*
 * Provides PermissionHelper instances, building a new one from the provider's current activity on
 * every get or createHelper call; nothing is cached.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class PermissionHelperFactory implements
    DelegateProvider<PermissionHelper> {

  private final Provider<Activity> activityProvider;

  public PermissionHelperFactory(Provider<Activity> activityProvider) {
    // This check runs only when assertions are enabled.
    assert (activityProvider != null);
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionHelper get() {
    return createHelper();
  }

  public PermissionHelper createHelper() {
    return new PermissionHelper(activityProvider.get());
  }

  public static DelegateProvider<PermissionHelper> create(Provider<Activity> activityProvider) {
    return new PermissionHelperFactory(activityProvider);
  }
}
