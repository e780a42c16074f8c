/*
 * Turns web view engine callbacks into updates on the tab's UI sink, tab data and callback holder.
 * Each listener is a fixed inner instance that its getter returns, and most of them forward their
 * event with little change. The SSL and security listeners each store their own latest state, then
 * rebuild the security type from both stored values, so either one firing gives the combined
 * result. URL overrides and error descriptions go through handleUrl, which asks the optional
 * origin permission checker, passing the current intercept flag. Subclasses supply onUrlChanged
 * for frame-type-4 URL changes and getNavigation for the live navigation actions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;

abstract class BaseWebViewController extends YandexWebViewClient {
    private final WebViewManager.FaviconListener faviconListener = new FaviconListener();
    private final WebViewManager.SslListener sslErrorListener = new SslErrorListener();
    private final WebViewManager.ErrorListener securityListener = new SecurityStateListener();
    private final WebViewManager.PageLoadListener pageLoadListener = new PageLoadListener();
    private final WebViewManager.ViewCreatedListener pageStartListener = new PageStartListener();
    private final WebViewManager.UrlOverrideListener urlOverrideListener = new UrlOverrideListener();
    private final WebViewManager.ProgressListener progressListener = new ProgressListener();
    private final WebViewManager.PageTitleListener titleListener = new TitleListener();
    private final WebViewManager.UrlChangeListener urlChangeListener = new UrlChangeListener();
    private final WebViewManager.ErrorCodeListener errorListener = new ErrorListener();

    /**
     * Null until setUrlInterceptor is called; while it is null, interceptUrl returns false for
     * every URL.
     */
    private OriginPermissionChecker urlInterceptor;
    /**
     * Passed to the checker along with each URL it is asked about; the owner sets it before each
     * load.
     */
    private boolean interceptFlag;

    private final CallbackHolder<NewWindowTransport> tabCallbacks;
    private final TabInfo2 tabUiSink;
    private final TabState2 tabData;
    private final BrowserCallbacks configuration;

    /**
     * The latest states reported by the SSL and security listeners, always passed to
     * SecurityErrorFactory together; 0 and 7 apply until the first callback of each kind.
     */
    private int sslErrorState = 0;
    private int securityState = 7;

    BaseWebViewController(CallbackHolder<NewWindowTransport> tabCallbacks,
                          TabInfo2 tabUiSink,
                          TabState2 tabData,
                          BrowserCallbacks configuration) {
        this.tabCallbacks = tabCallbacks;
        this.tabUiSink = tabUiSink;
        this.tabData = tabData;
        this.configuration = configuration;
    }

    @Override
    public WebViewManager.SslListener getSslListener() {
        return sslErrorListener;
    }

    @Override
    public WebViewManager.ErrorListener getErrorListener() {
        return securityListener;
    }

    @Override
    public WebViewManager.PageLoadListener getPageLoadListener() {
        return pageLoadListener;
    }

    @Override
    public WebViewManager.ViewCreatedListener getViewCreatedListener() {
        return pageStartListener;
    }

    @Override
    public WebViewManager.UrlOverrideListener getUrlOverrideListener() {
        return urlOverrideListener;
    }

    @Override
    public WebViewManager.FaviconListener getFaviconListener() {
        return faviconListener;
    }

    @Override
    public WebViewManager.ProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public WebViewManager.PageTitleListener getTitleListener() {
        return titleListener;
    }

    @Override
    public WebViewManager.UrlChangeListener getUrlChangeListener() {
        return urlChangeListener;
    }

    @Override
    public BrowserCallbacks getBrowserCallbacks() {
        return configuration;
    }

    @Override
    public WebViewManager.ErrorCodeListener getErrorCodeListener() {
        return errorListener;
    }

    public void setUrlInterceptor(OriginPermissionChecker urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    public void setInterceptFlag(boolean interceptFlag) {
        this.interceptFlag = interceptFlag;
    }

    /**
     * Returns true when the URL is consumed here: about:blank always, and any other URL only when
     * the checker grants it. A granted URL also goes on to onLoadRequested.
     */
    private boolean handleUrl(String url) {
        // blank page is special page
        if ("about:blank".equals(url)) {
            return true;
        }

        boolean intercepted = interceptUrl(url);
        if (intercepted) {
            onLoadRequested();
        }

        return intercepted;
    }

    /**
     * Pending callbacks are cancelled unless the current navigation actions report that they
     * handle navigation. getNavigation is called at this moment, so it reflects whatever view the
     * tab has attached now.
     */
    private void onLoadRequested() {
        if (getNavigation().handlesNavigation()) {
            return;
        }

        tabCallbacks.cancel();
    }

    private boolean interceptUrl(String url) {
        return urlInterceptor != null && urlInterceptor.hasPermission(url, interceptFlag);
    }

    abstract void onUrlChanged(String url);

    /**
     * The tab's current navigation actions, read at each use.
     */
    abstract NavigationActions getNavigation();

    private class FaviconListener implements WebViewManager.FaviconListener {
        @Override
        public void onFavicon(Bitmap favicon, String url) {
            tabUiSink.setFavicon(favicon);
        }
    }

    private class SecurityStateListener implements WebViewManager.ErrorListener {


        /**
         * The new state is stored before the type is rebuilt, so the type combines it with the
         * last SSL state.
         */
        @Override
        public void onChange(int state, WebViewManager.LoadListener listener, String url, String originalUrl) {
            securityState = state;
            tabUiSink.setType(SecurityErrorFactory.createSecurityError(sslErrorState, securityState, url, originalUrl));
        }
    }

    private class SslErrorListener implements WebViewManager.SslListener {


        /**
         * Mirrors the security listener: it stores the SSL state and then rebuilds the type with
         * the last security state.
         */
        @Override
        public void onChange(int sslErrorType, SslError error, WebViewManager.LoadListener listener, String url, String originalUrl) {
            sslErrorState = sslErrorType;
            tabUiSink.setType(SecurityErrorFactory.createSecurityError(sslErrorState, securityState, url, originalUrl));
        }
    }

    private class ErrorListener implements WebViewManager.ErrorCodeListener {


        /**
         * The description is handled as a URL, but only when it has no http scheme; the result of
         * handleUrl is not used here.
         */
        @Override
        public void onError(int errorCode, String description, boolean isForPhishing) {
            if (!UrlUtils.hasHttpScheme(description)) {
                handleUrl(description);
            }
        }
    }

    private class UrlChangeListener implements WebViewManager.UrlChangeListener {


        @Override
        public void onUrlChange(final String url, final int frameType) {
            tabUiSink.setUrl(url);
            tabData.setUrl(url);
            // With no separate original URL here, the new URL fills both URL arguments.
            tabUiSink.setType(SecurityErrorFactory.createSecurityError(sslErrorState, securityState, url, url));

            // Only frame type 4 reaches onUrlChanged. Other types still update the URL, the
            // stored URL and the security info.
            if (frameType == 4) {
                onUrlChanged(url);
            }

        }
    }

    private class TitleListener implements WebViewManager.PageTitleListener {
        @Override
        public void onPageTitle(String title) {
            tabUiSink.setTitle(title);
            tabData.setTitle(title);
        }
    }

    private class ProgressListener implements WebViewManager.ProgressListener {


        @Override
        public void onProgress(int progress) {
            // The raw progress value is passed on as the tab state.
            tabUiSink.setState(progress);
        }
    }

    private class UrlOverrideListener implements WebViewManager.UrlOverrideListener {
        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // Returning true tells the web view that the URL was handled here and should not be
            // loaded.
            return handleUrl(url);
        }
    }

    private class PageStartListener implements WebViewManager.ViewCreatedListener {

        @Override
        public void onViewCreated(YandexWebView webView) {
            // Pending callbacks are cancelled whenever a view is created.
            tabCallbacks.cancel();
        }
    }

    private class PageLoadListener implements WebViewManager.PageLoadListener {

        @Override
        public void onPageLoaded(YandexWebView view, boolean gemini, boolean safeBrowsing, NewWindowTransport transport) {
            // If the transport has a non-empty URL that the checker claims, the result is not
            // delivered. Otherwise the holder gets result code 0, a null second argument and the
            // transport.
            String url = transport.getUrl();

            if (!TextUtils.isEmpty(url) && interceptUrl(url)) {
                return;
            }

            tabCallbacks.handleResult(0, null, transport);
        }
    }

}
