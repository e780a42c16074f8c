/*
 * Abstract WebViewClient that also supplies the listener set WebViewPool wires into a pooled
 * view's WebViewManager, plus attach and detach hooks. Each getter is read when a view is bound
 * and again when it is unbound, and removal only works if it returns the same instance both times.
 * onAttach follows binding and onDetach precedes unbinding.
 */
package unnamed;

import android.webkit.WebViewClient;

import com.yandex.android.webview.view.YandexWebView;

public abstract class YandexWebViewClient extends WebViewClient {
    public abstract WebViewManager.SslListener getSslListener();

    public abstract WebViewManager.ProgressListener getProgressListener();

    public abstract WebViewManager.FaviconListener getFaviconListener();

    public abstract WebViewManager.ErrorListener getErrorListener();

    public abstract WebViewManager.PageTitleListener getTitleListener();

    public abstract WebViewManager.ErrorCodeListener getErrorCodeListener();

    public abstract WebViewManager.UrlChangeListener getUrlChangeListener();

    public abstract WebViewManager.PageLoadListener getPageLoadListener();

    public abstract WebViewManager.ViewCreatedListener getViewCreatedListener();

    public abstract WebViewManager.UrlOverrideListener getUrlOverrideListener();

    public abstract BrowserCallbacks getBrowserCallbacks();

    public abstract void onAttach(YandexWebView view);

    public abstract void onDetach(YandexWebView view);
}
