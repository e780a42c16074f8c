/*
 * Builds FileChooserHandler instances for injection. Each get pulls an Activity, a
 * PermissionHelper and LifecycleRegistries from their Providers, so each call yields a new handler
 * that registers itself again.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class FileChooserHandlerProvider implements DelegateProvider<FileChooserHandler> {
  private final Provider<Activity> activity;

  private final Provider<PermissionHelper> permissionHelper;

  private final Provider<LifecycleRegistries> lifecycle;

  @Override
  public FileChooserHandler get() {
    return newInstance();
  }

  public FileChooserHandlerProvider(Provider<Activity> activity, Provider<PermissionHelper> permissionHelper,
      Provider<LifecycleRegistries> lifecycle) {
    // These checks run only with assertions enabled; otherwise a null Provider fails later, in
    // newInstance.
    assert activity != null;
    this.activity = activity;
    assert permissionHelper != null;
    this.permissionHelper = permissionHelper;
    assert lifecycle != null;
    this.lifecycle = lifecycle;
  }

  public FileChooserHandler newInstance() {
    return new FileChooserHandler(activity.get(), permissionHelper.get(), lifecycle.get());
  }

  public static DelegateProvider<FileChooserHandler> create(Provider<Activity> activity,
      Provider<PermissionHelper> permissionHelper, Provider<LifecycleRegistries> lifecycle) {
    // Returns a new provider, not a shared one.
    return new FileChooserHandlerProvider(activity, permissionHelper, lifecycle);
  }
}
