/*
 * Wraps one YandexWebView with a BrowserManager built on the view's application context and a
 * WebViewChromeClient built on the view. Their callbacks become events for this class's own
 * listeners. The constructor creates both delegates and then wires internal adapters into them, so
 * every event path exists before any caller can register. Progress, title, URL, favicon, SSL,
 * navigation and error callbacks fan out to sets that callers fill with add*Listener, while start,
 * stop and option calls go straight to the BrowserManager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;

public class WebViewManager {

    /**
     * Delivers the SSL, navigation, error-with-URL and progress/title callbacks wired in
     * setUpListeners, and takes the handlers from several set* methods.
     */
    private final BrowserManager browserManager;
    /**
     * Wraps the view itself. It delivers favicon and progress/title/URL callbacks and takes the
     * permission, file chooser, video and window handlers.
     */
    private final WebViewChromeClient viewBridge;

    /**
     * One set per event kind; the notify methods walk these in their iteration order, and each add
     * or remove goes straight to its set.
     */
    private IterationSafeSet<ProgressListener> progressListeners = new IterationSafeSet<ProgressListener>();
    private IterationSafeSet<PageTitleListener> pageTitleListeners = new IterationSafeSet<PageTitleListener>();
    private IterationSafeSet<UrlChangeListener> urlChangeListeners = new IterationSafeSet<UrlChangeListener>();
    private IterationSafeSet<FaviconListener> faviconListeners = new IterationSafeSet<FaviconListener>();
    private IterationSafeSet<SslListener> sslListeners = new IterationSafeSet<SslListener>();
    /**
     * Holds ErrorListener instances fed by navigation callbacks, while errorListeners below holds
     * ErrorCodeListener instances fed by error-with-URL callbacks.
     */
    private IterationSafeSet<ErrorListener> navigationListeners = new IterationSafeSet<ErrorListener>();
    private IterationSafeSet<ErrorCodeListener> errorListeners = new IterationSafeSet<ErrorCodeListener>();

    private IterationSafeSet<TitleListener> titleListeners = new IterationSafeSet<TitleListener>();

    public WebViewManager(YandexWebView view) {

        browserManager = new BrowserManager(view.getContext().getApplicationContext());
        viewBridge = new WebViewChromeClient(view);

        // Runs last, after both delegates exist, because it registers adapters on each of them.
        setUpListeners();
    }

    private void setUpListeners() {
        // These are two separate adapter instances, one per delegate. Both forward to the same
        // notify methods, so progress, title and URL events from either source reach the same
        // listener sets.
        viewBridge.setPageListener(new WebViewBridgeAdapter());
        browserManager.setProgressTitleListener(new WebViewBridgeAdapter());

        viewBridge.setFaviconListener(new WebViewChromeClient.FaviconListener() {
            @Override
            public void onReceivedIcon(Bitmap icon, String pageUrl) {
                notifyFavicon(icon, pageUrl);
            }
        });

        // Each anonymous bridge here passes its delegate's arguments, in the same order, to the
        // matching notify method.
        browserManager.addSslListener(new BrowserManager.SslListener() {
            @Override
            public void onSsl(int type, SslError error,
                              LoadListener listener, String host, String path) {
                notifySsl(type, error, listener, host, path);
            }
        });

        browserManager.addNavigationListener(new BrowserManager.NavigationListener() {
            @Override
            public void onNavigation(int errorCode, LoadListener listener,
                                     String failingUrl, String description) {
                notifyNavigation(errorCode, listener, failingUrl, description);
            }
        });

        browserManager.addErrorWithUrlListener(new BrowserManager.ErrorWithUrlListener() {
            @Override
            public void onError(int errorCode, String description, String failingUrl, boolean isMainFrame) {
                notifyErrorWithUrl(errorCode, description, failingUrl, isMainFrame);
            }
        });
    }

    /**
     * Only errorCode, failingUrl and isMainFrame go on. failingUrl fills the description parameter
     * of notifyError and of ErrorCodeListener.onError, and the description itself is not passed
     * on.
     */
    private void notifyErrorWithUrl(int errorCode, String description, String failingUrl, boolean isMainFrame) {
        notifyError(errorCode, failingUrl, isMainFrame);
    }

    /**
     * Both delegates are exposed, so callers can also configure them directly, outside the methods
     * of this class.
     */
    public BrowserManager getBrowserManager() {
        return browserManager;
    }

    public WebViewChromeClient getViewBridge() {
        return viewBridge;
    }

    /**
     * The set* methods from here to setUrlOverrideListener hand one handler to a setter on a
     * delegate. This differs from the add*Listener methods below, which add to a set.
     */
    public void setPermissionRequestListener(PermissionRequestListener permissionHandler) {
        viewBridge.setPermissionHandler(permissionHandler);
    }

    public void setBrowserCallbacks(BrowserCallbacks callbacks) {
        browserManager.setBrowserCallbacks(callbacks);
    }

    public void setHttpAuthListener(HttpAuthListener listener) {
        browserManager.setHttpAuthListener(listener);
    }

    public void setManagerFeature(ManagerFeature feature) {
        browserManager.setManagerFeature(feature);
    }

    public void setFileChooserCallback(FileChooserCallback callback) {
        viewBridge.setFileChooser(callback);
    }

    public void setCustomViewListener(CustomViewListener callbacks) {
        viewBridge.setVideoHandler(callbacks);
    }

    /**
     * PageLoadListener goes into the chrome client's window creator slot, and ViewCreatedListener
     * below goes into its window closer slot.
     */
    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        viewBridge.setWindowCreator(pageLoadListener);
    }

    public void setViewCreatedListener(ViewCreatedListener listener) {
        viewBridge.setWindowCloser(listener);
    }

    public void setUrlOverrideListener(UrlOverrideListener listener) {
        browserManager.setUrlOverrideListener(listener);
    }

    /**
     * The add methods do no duplicate check here; any such rule belongs to
     * IterationSafeSet.addElement.
     */
    public void addProgressListener(ProgressListener listener) {
        progressListeners.addElement(listener);
    }

    /**
     * Each remove method returns whatever the set's removeElement reports, unchanged.
     */
    public boolean removeProgressListener(ProgressListener listener) {
        return progressListeners.removeElement(listener);
    }

    public void addPageTitleListener(PageTitleListener listener) {
        pageTitleListeners.addElement(listener);
    }

    public boolean removePageTitleListener(PageTitleListener listener) {
        return pageTitleListeners.removeElement(listener);
    }

    public void addUrlChangeListener(UrlChangeListener listener) {
        urlChangeListeners.addElement(listener);
    }

    public boolean removeUrlChangeListener(UrlChangeListener listener) {
        return urlChangeListeners.removeElement(listener);
    }

    public void addFaviconListener(FaviconListener listener) {
        faviconListeners.addElement(listener);
    }

    public boolean removeFaviconListener(FaviconListener listener) {
        return faviconListeners.removeElement(listener);
    }

    public void addSslListener(SslListener listener) {
        sslListeners.addElement(listener);
    }

    public boolean removeSslListener(SslListener listener) {
        return sslListeners.removeElement(listener);
    }

    public void addNavigationListener(ErrorListener listener) {
        navigationListeners.addElement(listener);
    }

    public boolean removeNavigationListener(ErrorListener listener) {
        return navigationListeners.removeElement(listener);
    }

    public void addErrorListener(ErrorCodeListener listener) {
        errorListeners.addElement(listener);
    }

    public boolean removeErrorListener(ErrorCodeListener listener) {
        return errorListeners.removeElement(listener);
    }

    /**
     * notifyProgress, notifyPageTitle and notifyUrlChange are reached through WebViewBridgeAdapter
     * from either delegate.
     */
    private void notifyProgress(int progress) {
        for (ProgressListener listener : progressListeners) {
            listener.onProgress(progress);
        }
    }

    private void notifyPageTitle(String title) {
        for (PageTitleListener listener : pageTitleListeners) {
            listener.onPageTitle(title);
        }
    }

    private void notifyUrlChange(String url, int cause) {
        for (UrlChangeListener listener : urlChangeListeners) {
            listener.onUrlChange(url, cause);
        }
    }

    private void notifyFavicon(Bitmap icon, String pageUrl) {
        for (FaviconListener listener : faviconListeners) {
            listener.onFavicon(icon, pageUrl);
        }
    }

    /**
     * The path argument fills the fifth parameter, which SslListener names certHash.
     */
    private void notifySsl(int type, SslError error, LoadListener listener, String host, String path) {
        for (SslListener sslListener : sslListeners) {
            sslListener.onChange(type, error, listener, host, path);
        }
    }

    /**
     * The description argument fills the fourth parameter, which ErrorListener names originalUrl.
     */
    private void notifyNavigation(int errorCode, LoadListener listener, String failingUrl, String description) {
        for (ErrorListener errorListener : navigationListeners) {
            errorListener.onChange(errorCode, listener, failingUrl, description);
        }
    }

    private void notifyError(int errorCode, String description, boolean isMainFrame) {
        for (ErrorCodeListener listener : errorListeners) {
            listener.onError(errorCode, description, isMainFrame);
        }
    }

    private void notifyTitle(String title) {
        for (TitleListener listener : titleListeners) {
            listener.onTitleChanged(title);
        }
    }


    /**
     * Options, start and stop all go to the BrowserManager; the chrome client takes no part.
     */
    public void applyOptions(boolean allowCaching, CustomWebView view) {
        browserManager.configure(allowCaching, view);
    }

    public void startBrowser() {
        browserManager.start();
    }

    public void stopBrowser() {
        browserManager.stop();
    }

    /**
     * Abstract with empty defaults, so a subclass overrides only onGranted or onDenied as needed.
     */
    public abstract static class LoadListener {
        public void onGranted() {
        }

        public void onDenied() {
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface PageTitleListener {
        void onPageTitle(String title);
    }

    public interface TitleListener {
        void onTitleChanged(String title);
    }

    public interface UrlChangeListener {
        void onUrlChange(String url, int cause);
    }

    public interface FaviconListener {
        void onFavicon(Bitmap icon, String pageUrl);
    }

    public interface SslListener {
        void onChange(int type, SslError error, LoadListener listener, String host, String certHash);
    }

    public interface ErrorListener {
        void onChange(int errorCode, LoadListener listener, String url, String originalUrl);
    }

    public interface ErrorCodeListener {
        void onError(int errorCode, String description, boolean isMainFrame);
    }

    /**
     * This interface and the next two are never stored in a set here. Callers hand them in through
     * setViewCreatedListener, setUrlOverrideListener and setPageLoadListener.
     */
    public interface ViewCreatedListener {
        void onViewCreated(YandexWebView view);
    }

    public interface UrlOverrideListener {
        boolean shouldOverrideUrl(WebView view, String url);
    }

    public interface PageLoadListener {
        void onPageLoaded(YandexWebView view, boolean evaluateScript,
                          boolean resumeScript, NewWindowTransport transport);
    }

    /**
     * Non-static so it can call the enclosing manager's private notify methods. It implements the
     * chrome client's ProgressTitleListener, which BrowserManager's setProgressTitleListener also
     * accepts.
     */
    class WebViewBridgeAdapter implements WebViewChromeClient.ProgressTitleListener {

        @Override
        public void onProgress(int progress) {
            notifyProgress(progress);
        }

        @Override
        public void onTitleReceived(String title) {
            notifyPageTitle(title);
        }

        @Override
        public void onUrlChanged(String url, int cause) {
            // The cause value is passed on as given; its meaning is set by whichever delegate
            // reports it.
            notifyUrlChange(url, cause);
        }
    }

}
