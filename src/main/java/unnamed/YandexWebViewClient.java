package unnamed;

import android.webkit.WebViewClient;

import com.yandex.android.webview.view.YandexWebView;

/**
 * Supplies the listeners bound to a pooled view while this client holds it. Unbinding passes the
 * getters' results again, so each getter should return the same instance it returned at bind time.
 */
public abstract class YandexWebViewClient extends WebViewClient {
    public abstract WebViewManager.SslListener getDownloadListener();

    public abstract WebViewManager.ProgressListener getPermissionListener();

    public abstract WebViewManager.FaviconListener getSecurityListener();

    public abstract WebViewManager.ErrorListener getPageListener();

    public abstract WebViewManager.UrlListener getCertListener();

    public abstract WebViewManager.ErrorCodeListener getFileHandler();

    public abstract WebViewManager.ScriptMessageListener getAuthListener();

    public abstract WebViewManager.PageLoadListener getHistoryListener();

    public abstract WebViewManager.ViewCreatedListener getFormListener();

    public abstract WebViewManager.UrlOverrideListener getGeoListener();

    public abstract BrowserCallbacks getSessionHandler();

    /**
     * Called after all listeners are bound.
     */
    public abstract void onAttach(YandexWebView view);

    /**
     * Called before any listener is unbound.
     */
    public abstract void onDetach(YandexWebView view);
}
