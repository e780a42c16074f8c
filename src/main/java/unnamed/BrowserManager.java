/*
 * Bridges one WebView's client callbacks to the browser. Page starts, SSL errors, load errors and
 * auth requests fan out to listener sets or to single listeners, and each single listener is read
 * once per event. Decisions come back through LoadListener objects whose onGranted and onDenied
 * act on the view or on the SSL handler, so a listener can decide later. Cookie syncing follows
 * start and stop, and each finished page's cookies are searched for one value that goes to the
 * manager feature.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of one pooled view. A page start commits the URL (cause 4), sets the SSL
 * category of the page and asks the browser callbacks for its safe-browsing level; SSL errors,
 * load errors, URL overrides and HTTP auth requests go to the registered listeners.
 */
public class BrowserManager extends WebViewClient {

    interface PageEventListener {
        void onTitleReceived(String title);

        void onUrlChanged(String url, int cause);
    }

    /**
     * type is the SSL category: 0 plain http, 1 valid https, 2..7 the SslError primary error + 2.
     */
    interface SslListener {
        void onSsl(int type, SslError error, WebViewManager.LoadListener listener, String url, String originalUrl);
    }

    interface NavigationListener {
        void onNavigation(int level, WebViewManager.LoadListener listener, String url, String originalUrl);
    }

    interface ErrorWithUrlListener {
        void onError(int errorCode, String description, String failingUrl, boolean isMainFrame);
    }

    private final Context context;
    private final IterationSafeSet<SslListener> sslListeners = new IterationSafeSet<>();
    private final IterationSafeSet<NavigationListener> navigationListeners = new IterationSafeSet<>();
    private final IterationSafeSet<ErrorWithUrlListener> errorListeners = new IterationSafeSet<>();
    private PageEventListener pageListener;
    private BrowserCallbacks browserCallbacks;
    private HttpAuthListener httpAuthListener;
    private ManagerFeature managerFeature;
    private WebViewManager.UrlOverrideListener urlOverrideListener;

    public BrowserManager(Context appContext) {
        context = appContext;
    }

    void setProgressTitleListener(PageEventListener listener) {
        pageListener = listener;
    }

    void addSslListener(SslListener listener) {
        sslListeners.addElement(listener);
    }

    void addNavigationListener(NavigationListener listener) {
        navigationListeners.addElement(listener);
    }

    void addErrorWithUrlListener(ErrorWithUrlListener listener) {
        errorListeners.addElement(listener);
    }

    /**
     * The callbacks that leave the view drop their pending lookup.
     */
    void setBrowserCallbacks(BrowserCallbacks callbacks) {
        // Setting the same instance again keeps its pending lookup. Setting null still clears the
        // previous callbacks.
        if (browserCallbacks != null && browserCallbacks != callbacks) {
            browserCallbacks.onPageCleared();
        }
        browserCallbacks = callbacks;
    }

    void setHttpAuthListener(HttpAuthListener listener) {
        httpAuthListener = listener;
    }

    void setManagerFeature(ManagerFeature feature) {
        managerFeature = feature;
    }

    void setUrlOverrideListener(WebViewManager.UrlOverrideListener listener) {
        urlOverrideListener = listener;
    }

    void configure(boolean acceptThirdPartyCookies, CustomWebView view) {
        // Third-party cookie acceptance is set per view through the process-wide CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, acceptThirdPartyCookies);
    }

    void start() {
        // createInstance returns the existing sync manager when there is one, so start and stop
        // can each call it.
        CookieSyncManager.createInstance(context).startSync();
    }

    /**
     * Cookies are written out while the view is paused.
     */
    void stop() {
        CookieSyncManager.createInstance(context).stopSync();
        CookieManager.getInstance().flush();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Read once into a local so the check and the call see the same listener. With no listener
        // this returns false and the WebView loads the URL itself.
        WebViewManager.UrlOverrideListener listener = urlOverrideListener;
        return listener != null && listener.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        // A null URL ends the callback before any listener is told anything.
        if (url == null) {
            return;
        }
        // Falls back to the started URL, so listeners always receive a non-null originalUrl.
        final String originalUrl = view.getOriginalUrl() == null ? url : view.getOriginalUrl();
        if (pageListener != null) {
            pageListener.onUrlChanged(url, 4);
        }
        for (SslListener listener : sslListeners) {
            listener.onSsl(URLUtil.isHttpsUrl(url) ? 1 : 0, null, null, url, originalUrl);
        }
        // Captured at page start, so the callback below keeps using these callbacks even if
        // setBrowserCallbacks replaces them later.
        final BrowserCallbacks callbacks = browserCallbacks;
        if (callbacks == null) {
            return;
        }
        // The level arrives later through onChoice. onCancel does nothing, so no navigation
        // listener hears about this URL.
        callbacks.onNavigationRequest(url, new BrowserCallbacks.ChoiceCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onChoice(final int level) {
                // Allowing keeps the level for this URL; refusing leaves the page.
                WebViewManager.LoadListener decision = new WebViewManager.LoadListener() {
                    @Override
                    public void onGranted() {
                        callbacks.onErrorCode(url, level);
                    }

                    @Override
                    public void onDenied() {
                        // Stops the load first, then goes back one history entry if one exists.
                        // Otherwise the stopped page stays.
                        view.stopLoading();
                        if (view.canGoBack()) {
                            view.goBack();
                        }
                    }
                };
                // Every navigation listener receives the same decision object for this URL and
                // level.
                for (NavigationListener listener : navigationListeners) {
                    listener.onNavigation(level, decision, url, originalUrl);
                }
            }
        });
    }

    /**
     * The yandexuid cookie the page left goes to the manager feature.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        ManagerFeature feature = managerFeature;
        // getCookie returns all of the URL's cookies as one "name=value; name=value" string, or
        // null when there are none.
        String cookies = url == null ? null : CookieManager.getInstance().getCookie(url);
        if (feature == null || cookies == null) {
            return;
        }
        for (String cookie : cookies.split(";")) {
            // The limit of 2 keeps any later '=' in the value: " x=1=2" trims to "x=1=2" and
            // splits into "x" and "1=2". A cookie without '=' gives one element and is skipped.
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && "yandexuid".equals(pair[0])) {
                // Each matching pair is reported, so a repeated name calls the feature more than
                // once.
                feature.onYandexUuidChanged(pair[1]);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Granting proceeds past the SSL error and denying cancels the load. The handler waits
        // until a listener calls one of them.
        WebViewManager.LoadListener decision = new WebViewManager.LoadListener() {
            @Override
            public void onGranted() {
                handler.proceed();
            }

            @Override
            public void onDenied() {
                handler.cancel();
            }
        };
        // Uses the URL from the SSL error when the view has no original URL.
        String originalUrl = view.getOriginalUrl() == null ? error.getUrl() : view.getOriginalUrl();
        for (SslListener listener : sslListeners) {
            // The category is the primary error plus 2: SslError.SSL_UNTRUSTED (3) gives 5, so
            // SSL_NOTYETVALID through SSL_INVALID map to 2 through 7.
            listener.onSsl(error.getPrimaryError() + 2, error, decision, error.getUrl(), originalUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        for (ErrorWithUrlListener listener : errorListeners) {
            // Reports errors for subresources as well as for the main frame, with isMainFrame
            // telling them apart. The CharSequence description becomes a String.
            listener.onError(error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString(), request.isForMainFrame());
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        HttpAuthListener listener = httpAuthListener;
        // With no listener, the WebViewClient default handles the request, which cancels it.
        if (listener == null) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            return;
        }
        listener.onHttpAuthRequest(handler);
    }
}
