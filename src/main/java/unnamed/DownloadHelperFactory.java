/*
 * Builds DownloadHelper instances for the injection graph. Each get() or create() call pulls an
 * Activity and a PermissionHelper from the two providers at that moment and passes them to a new
 * DownloadHelper; the static method returns the same factory typed as a DelegateProvider.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class DownloadHelperFactory implements DelegateProvider {
  private final Provider<Activity> activityProcessor;

  private final Provider<PermissionHelper> permissionManagerProcessor;

  @Override
  public Object get() {
    return create();
  }

  public DownloadHelperFactory(
      Provider<Activity> activityProcessorProvider,
      Provider<PermissionHelper> permissionManagerProcessorProvider) {
    // These null checks run only when Java assertions are enabled.
    assert activityProcessorProvider != null;
    this.activityProcessor = activityProcessorProvider;
    assert permissionManagerProcessorProvider != null;
    this.permissionManagerProcessor = permissionManagerProcessorProvider;
  }

  public DownloadHelper create() {
    return new DownloadHelper(activityProcessor.get(), permissionManagerProcessor.get());
  }

  public static DelegateProvider<DownloadHelper> newDownloadHelperFactory(
      Provider<Activity> activityProcessor,
      Provider<PermissionHelper> permissionManagerProcessor) {
    return new DownloadHelperFactory(activityProcessor, permissionManagerProcessor);
  }
}
