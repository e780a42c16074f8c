/*
 * Builds a new WebViewPool for each get, pulling all eight dependencies from their Providers at
 * that call. The file chooser, fullscreen controller, permission requester and other handlers a
 * pool shares among its views are therefore whatever those Providers return, new or reused.
 */
package unnamed;

import javax.inject.Provider;

public final class WebViewPoolProvider implements DelegateProvider<WebViewPool> {
  private final Provider<WebViewFactory> factory;

  private final Provider<PoolSizeProvider> sizeProvider;

  private final Provider<PermissionRequester> permissionRequester;

  private final Provider<FileChooserCallback> chooser;

  private final Provider<VideoFullscreenController> fullscreenController;

  private final Provider<UserUidProvider> systemUi;

  private final Provider<DownloadHandler> downloadHandler;

  /**
   * Passed into the pool's HTTP auth handler slot.
   */
  private final Provider<HttpAuthDialog> httpAuthDialog;

  @Override
  public WebViewPool get() {
    return newInstance();
  }

  public WebViewPoolProvider(Provider<WebViewFactory> factory, Provider<PoolSizeProvider> sizeProvider,
      Provider<PermissionRequester> permissionRequester, Provider<FileChooserCallback> chooser,
      Provider<VideoFullscreenController> fullscreenController, Provider<UserUidProvider> systemUi,
      Provider<DownloadHandler> downloadHandler, Provider<HttpAuthDialog> httpAuthDialog) {
    // Each null check runs only when assertions are enabled; with them off, a null Provider
    // surfaces as an exception in newInstance.
    assert factory != null;
    this.factory = factory;
    assert sizeProvider != null;
    this.sizeProvider = sizeProvider;
    assert permissionRequester != null;
    this.permissionRequester = permissionRequester;
    assert chooser != null;
    this.chooser = chooser;
    assert fullscreenController != null;
    this.fullscreenController = fullscreenController;
    assert systemUi != null;
    this.systemUi = systemUi;
    assert downloadHandler != null;
    this.downloadHandler = downloadHandler;
    assert httpAuthDialog != null;
    this.httpAuthDialog = httpAuthDialog;
  }

  public WebViewPool newInstance() {
    // Order must match the WebViewPool constructor, which takes the permission requester before
    // the chooser and the HTTP auth dialog last.
    return new WebViewPool(factory.get(), sizeProvider.get(), permissionRequester.get(), chooser.get(), fullscreenController.get(), systemUi.get(), downloadHandler.get(), httpAuthDialog.get());
  }

  public static DelegateProvider<WebViewPool> create(Provider<WebViewFactory> factory,
      Provider<PoolSizeProvider> sizeProvider, Provider<PermissionRequester> permissionRequester,
      Provider<FileChooserCallback> chooser, Provider<VideoFullscreenController> fullscreenController,
      Provider<UserUidProvider> systemUi, Provider<DownloadHandler> downloadHandler,
      Provider<HttpAuthDialog> httpAuthDialog) {
    // Returns a new provider on each call.
    return new WebViewPoolProvider(factory, sizeProvider, permissionRequester, chooser, fullscreenController, systemUi, downloadHandler, httpAuthDialog);
  }
}
