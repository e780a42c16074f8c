/*
 * Creates PermissionRequester instances for the injection graph. Each get() or create() call reads
 * the Activity, PermissionHelper and PagePermissionStore from their providers at that moment and
 * builds a new requester. Whether requesters share a store therefore depends on what the store
 * provider returns. The static method returns the same factory typed as a DelegateProvider.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class PermissionRequesterFactory implements DelegateProvider {
  private final Provider<Activity> activityProcessor;

  private final Provider<PermissionHelper> permissionManagerProcessor;

  private final Provider<PagePermissionStore> permissionStoreProcessor;

  @Override
  public Object get() {
    return create();
  }

  public PermissionRequesterFactory(
      Provider<Activity> activityProcessorProvider,
      Provider<PermissionHelper> permissionManagerProcessorProvider,
      Provider<PagePermissionStore> permissionStoreProcessorProvider) {
    // These null checks take effect only when the JVM runs with assertions enabled; with them off,
    // a null provider is stored as is.
    assert activityProcessorProvider != null;
    this.activityProcessor = activityProcessorProvider;
    assert permissionManagerProcessorProvider != null;
    this.permissionManagerProcessor = permissionManagerProcessorProvider;
    assert permissionStoreProcessorProvider != null;
    this.permissionStoreProcessor = permissionStoreProcessorProvider;
  }

  public PermissionRequester create() {
    return new PermissionRequester(
        activityProcessor.get(),
        permissionManagerProcessor.get(),
        permissionStoreProcessor.get());
  }

  public static DelegateProvider<PermissionRequester> newPermissionRequesterFactory(
      Provider<Activity> activityProcessor,
      Provider<PermissionHelper> permissionManagerProcessor,
      Provider<PagePermissionStore> permissionStoreProcessor) {
    return new PermissionRequesterFactory(
        activityProcessor, permissionManagerProcessor, permissionStoreProcessor);
  }
}
