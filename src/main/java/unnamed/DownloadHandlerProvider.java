/*
 * Builds DownloadHandler instances for injection. Both get and newInstance pull a DownloadHelper
 * from the wrapped Provider on every call, so each call yields a new handler.
 */
package unnamed;

import javax.inject.Provider;

public final class DownloadHandlerProvider implements DelegateProvider<DownloadHandler> {
  private final Provider<DownloadHelper> downloadHelper;

  @Override
  public DownloadHandler get() {
    return newInstance();
  }

  public DownloadHandlerProvider(Provider<DownloadHelper> downloadHelper) {
    // Checked only when assertions are enabled.
    assert downloadHelper != null;
    this.downloadHelper = downloadHelper;
  }

  public DownloadHandler newInstance() {
    return new DownloadHandler(downloadHelper.get());
  }

  public static DelegateProvider<DownloadHandler> create(Provider<DownloadHelper> downloadHelper) {
    return new DownloadHandlerProvider(downloadHelper);
  }
}
