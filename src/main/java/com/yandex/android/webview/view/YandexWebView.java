/*
 * Wraps a CustomWebView as the single full-size child of a FrameLayout and forwards navigation,
 * state, listener and settings calls to it. A WebViewManager supplies the web and chrome clients,
 * and setYandexWebClient also subscribes to its SSL and navigation error events, which feed a
 * SecurityErrorPanel. While that panel reports an error as visible, URL queries are answered from
 * the panel and back navigation dismisses it instead of moving the inner history. The cookie flag
 * is stored here so it can be applied whenever a client is attached.
 */
package com.yandex.android.webview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Map;

import unnamed.ContextMenuListener;
import unnamed.CustomWebView;
import unnamed.DownloadCallback;
import unnamed.Logger;
import unnamed.ScrollListener;
import unnamed.SecurityErrorPanel;
import unnamed.ViewportListener;
import unnamed.WebViewManager;

public class YandexWebView extends FrameLayout {

    public interface ContentHeightCallback {
        void onContentHeightChanged(int contentHeight);
    }

    /**
     * Created in the three-argument constructor, which the other two constructors reach, so it is
     * never null after construction.
     */
    private final CustomWebView innerWebView;
    /**
     * Null until a client is set; pause, resume and setAcceptThirdPartyCookies check for that.
     */
    private WebViewManager webClient;
    /**
     * Kept so that a client attached later still gets the current value through applyOptions.
     */
    private boolean acceptThirdPartyCookies;
    /**
     * Initialised right after the FrameLayout constructor returns and before innerWebView is
     * created.
     */
    private final SecurityErrorPanel offlineHelper = new SecurityErrorPanel(this);

    public YandexWebView(Context context) {
        this(context, null);
    }

    public YandexWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YandexWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        innerWebView = new CustomWebView(context);
        initChildView();
    }

    private void initChildView() {
        // MATCH_PARENT in both directions makes the web view fill this frame.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        innerWebView.setLayoutParams(layoutParams);
        addView(innerWebView);
    }

    /**
     * Installs the clients first, then registers both error listeners on the client;
     * setYandexWebClientWithoutSecurity alone skips the listeners.
     */
    public void setYandexWebClient(WebViewManager client) {
        setYandexWebClientWithoutSecurity(client);

        client.addSslListener(new WebViewManager.SslListener() {
            @Override
            public void onChange(int primaryError, SslError error, WebViewManager.LoadListener browser,
                                   String url, String certificate) {
                handleSslError(primaryError, error, browser, url, certificate);
            }
        });

        client.addNavigationListener(new WebViewManager.ErrorListener() {
            @Override
            public void onChange(int errorCode, WebViewManager.LoadListener browser, String url, String originalUrl) {
                handleError(errorCode, browser, url, originalUrl);
            }
        });
    }

    private void handleSslError(int primaryError, SslError sslError, WebViewManager.LoadListener browser,
                                String url, String certificate) {
        // The SSL error code goes to setSecurityState, while handleError uses setSecurityLevel;
        // both then refresh the panel, and here the certificate string is the third argument.
        offlineHelper.setSecurityState(primaryError);
        offlineHelper.updateSecurityError(browser, url, certificate);
    }

    private void handleError(int errorCode, WebViewManager.LoadListener browser,
                             String url, String originalUrl) {
        offlineHelper.setSecurityLevel(errorCode);
        // Here the original URL takes the slot that handleSslError fills with the certificate.
        offlineHelper.updateSecurityError(browser, url, originalUrl);
    }

    public void setYandexWebClientWithoutSecurity(WebViewManager client) {
        webClient = client;
        // Applies the stored cookie flag before the clients are installed on the inner view.
        webClient.applyOptions(acceptThirdPartyCookies, innerWebView);
        innerWebView.setWebViewClient(webClient.getBrowserManager());
        innerWebView.setWebChromeClient(webClient.getViewBridge());
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Super is not called, so no listener is registered on this frame; page long presses go to
        // the inner view through setPageLongClickListener.
        Logger.fail("You probably want setPageLongClickListener() instead");
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        Logger.fail("You probably want to use setPageLongClickListener() instead");
    }

    public void setPageLongClickListener(ContextMenuListener longClickListener) {
        innerWebView.setPageLongClickListener(longClickListener);
    }

    public void setPageSingleClickListener(ContextMenuListener singleClickListener) {
        innerWebView.setPageSingleClickListener(singleClickListener);
    }

    public void setOnContentHeightChangedCallback(ContentHeightCallback callback) {
        innerWebView.setOnContentHeightChangedCallback(callback);
    }

    public void setOnScrollListener(ViewportListener l) {
        innerWebView.setOnScrollListener(l);
    }

    public void setOnOverScrollListener(ScrollListener l) {
        innerWebView.setOnOverScrollListener(l);
    }

    public String getUrl() {
        // While the error panel is visible, it owns the current URL instead of the web view.
        if (offlineHelper.isErrorVisible()) {
            return offlineHelper.getUrl();
        }
        return innerWebView.getUrl();
    }

    public String getOriginalUrl() {
        if (offlineHelper.isErrorVisible()) {
            return offlineHelper.getOriginalUrl();
        }
        return innerWebView.getOriginalUrl();
    }

    public String getNextBackUrl() {
        // With the panel visible, the panel's original URL is returned, which matches goBack,
        // since goBack then only dismisses the panel.
        if (offlineHelper.isErrorVisible()) return offlineHelper.getOriginalUrl();

        WebBackForwardList list = innerWebView.copyBackForwardList();
        // At index 0 this asks for index -1; an out-of-range item comes back null and the method
        // returns null.
        WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() - 1);
        return item == null ? null : item.getUrl();
    }

    public String getNextForwardUrl() {
        // Unlike getNextBackUrl, this does not consult the error panel; with a current index of 2
        // it reads item 3.
        WebBackForwardList list = innerWebView.copyBackForwardList();
        WebHistoryItem item = list.getItemAtIndex(list.getCurrentIndex() + 1);
        return item == null ? null : item.getUrl();
    }

    public WebSettings getSettings() {
        return innerWebView.getSettings();
    }

    public void loadUrl(String url) {
        innerWebView.loadUrl(url);
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        innerWebView.loadUrl(url, headers);
    }

    public void stop() {
        innerWebView.stopLoading();
    }

    public void pause() {
        innerWebView.onPause();
        // Before a client is set, only the inner web view is paused.
        if (webClient != null) {
            webClient.stopBrowser();
        }
    }

    public void resume() {
        innerWebView.onResume();
        if (webClient != null) {
            webClient.startBrowser();
        }
    }

    public void destroy() {
        innerWebView.destroy();
    }

    public void reload() {
        innerWebView.reload();
    }

    public void setAcceptThirdPartyCookies(boolean accept) {
        // Stored even without a client, and applied at once when one is present.
        acceptThirdPartyCookies = accept;
        if (webClient != null) {
            webClient.applyOptions(acceptThirdPartyCookies, innerWebView);
        }
    }

    public boolean canGoBack() {
        // True while the error panel is shown even if the inner history is empty, so goBack has
        // something to do.
        return innerWebView.canGoBack() || offlineHelper.isErrorVisible();
    }

    public void goBack() {
        if (offlineHelper.isErrorVisible()) {
            offlineHelper.dismiss();
        } else {
            innerWebView.goBack();
        }
    }

    public WebBackForwardList copyBackForwardList() {
        return innerWebView.copyBackForwardList();
    }

    public WebBackForwardList restoreState(Bundle inState) {
        return innerWebView.restoreState(inState);
    }

    public boolean canGoForward() {
        return innerWebView.canGoForward();
    }

    public void goForward() {
        innerWebView.goForward();
    }

    public WebBackForwardList saveState(Bundle outState) {
        return innerWebView.saveState(outState);
    }

    public void setDownloadController(final DownloadCallback controller) {
        // Null clears the inner listener; otherwise each download start is relayed to the
        // controller.
        if (controller == null) {
            innerWebView.setDownloadListener(null);
        } else {
            innerWebView.setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    YandexWebView.downloadFile(controller, url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }
    }

    private static void downloadFile(DownloadCallback controller, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // contentLength is not passed to the controller.
        controller.onDownloadStart(url, userAgent, contentDisposition, mimetype);
    }

    public WebView.HitTestResult getHitTestResult() {
        return innerWebView.getHitTestResult();
    }

    public WebView getWebView() {
        return innerWebView;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        innerWebView.addJavascriptInterface(object, name);
    }

    public boolean pageDown(boolean bottom) {
        return innerWebView.pageDown(bottom);
    }

    public boolean pageUp(boolean top) {
        return innerWebView.pageUp(top);
    }

    public String getTitle() {
        return innerWebView.getTitle();
    }
}
