/*
 * A browser tab backed by a web view taken from a pool. The view is acquired lazily through
 * TabViewProvider, and the controller's onAttach and onDetach bind and unbind it, installing and
 * clearing the URL interceptor and navigation actions. On attach, TabLifecycle loads content in
 * this order: pending saved state (bundle first, then history), then the pending load request,
 * then the restored URL. On detach it saves state and releases the view to the pool. Load requests
 * that arrive before attach are kept and replayed then. The tab data, UI sink and callback holder
 * are shared with the controller.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;

public class WebViewTab extends Tab {

    private final Context context;
    private final WebViewPool webViewPool;
    private final EventLogger urlStore;
    private final IntentRouter navigationListener;
    private final BrowserCallbacks settings;
    private final ReferrerLoader urlLoader;
    private final CallbackHolder<NewWindowTransport> historyCallbacks;
    private final TabInfo2 tabUiSink;
    private final TabState2 tabData;
    private final BaseWebViewController webViewController;
    private final TabViewProvider webViewHolder = new TabViewProvider();
    private final TabLifecycle lifecycleListener = new TabLifecycle();
    private final WebViewLongClickBinder webViewTracker = new WebViewLongClickBinder();

    private YandexWebView webView;
    /**
     * The last bundle written by saveState; onAttach applies it again through restoreSavedState.
     */
    private Bundle savedState;
    /**
     * Loaded at most once, on the first attach, and only if nothing else restored content.
     */
    private LoadParams restoredRequest;
    private LoadParams pendingRequest;
    /**
     * NO_OP while no view is attached; onAttach replaces it and onDetach resets it.
     */
    private NavigationActions tabHelper = NavigationController.NO_OP;

    private WebViewTab(Context context,
                       TabInfo tabInfo,
                       WebViewPool webViewPool,
                       EventLogger urlStore,
                       IntentRouter navigationListener,
                       BrowserCallbacks settings,
                       ReferrerLoader urlLoader,
                       TabState2 tabData) {
        super(tabInfo.getTabId(), tabInfo.getReferrer(), tabInfo.isIncognito());
        this.context = context;
        this.settings = settings;
        this.urlStore = urlStore;
        this.navigationListener = navigationListener;
        this.webViewPool = webViewPool;
        this.urlLoader = urlLoader;

        historyCallbacks = new CallbackHolder<>();
        this.tabData = tabData;
        // Built from the restored title and URL, which are null for tabs created from load params.
        tabUiSink = new TabInfo2(tabData.getRestoredTitle(), tabData.getRestoredUrl());

        // Built last so that historyCallbacks, tabData and tabUiSink are already set.
        webViewController = new TabWebViewController();
    }

    public WebViewTab(Context context,
                      LoadParams loadParams,
                      WebViewPool webViewPool,
                      EventLogger urlStore,
                      IntentRouter navigationListener,
                      BrowserCallbacks settings,
                      ReferrerLoader urlLoader) {
        this(context, loadParams, webViewPool, urlStore, navigationListener, settings, urlLoader, new TabState2(loadParams.getTabId(), getInitialUrl(loadParams), null));
        // Kept until the first attach, when restoreState replays it.
        pendingRequest = loadParams;
        updateUrlAndTitle(loadParams.getUrlString(), loadParams.getTitle());
    }

    public WebViewTab(Context context,
                      TabCreationParams creationParams,
                      WebViewPool webViewPool,
                      EventLogger urlStore,
                      IntentRouter navigationListener,
                      BrowserCallbacks settings,
                      ReferrerLoader urlLoader) {
        this(context, creationParams, webViewPool, urlStore, navigationListener, settings, urlLoader, new TabState2(creationParams.getTabId(), creationParams));

        String uri = tabData.getRestoredUrl();
        // Falls back to about:blank when no URL was restored.
        restoredRequest = new LoadParams(Uri.parse(uri == null ? "about:blank" : uri));
    }

    private static String getInitialUrl(LoadParams loadParams) {
        String uri;
        Uri id = loadParams.getUri();
        if (id != null) {
            uri = id.toString();
        } else {
            NewWindowTransport transport = loadParams.getPayload(NewWindowTransport.class);
            uri = transport == null ? null : transport.getUrl();
        }
        return uri;
    }

    /**
     * While attached, a request with a URI loads now, and one without a URI is logged and refused.
     * Otherwise, including when loadRequest fails because the view is not in a hierarchy, the
     * request replaces any earlier pending one and true is returned.
     */
    @Override
    public boolean loadUrl(LoadParams loadParams) {
        if (lifecycleListener.isAttached()) {
            if (loadParams.getUri() == null) {
                Logger.fail("Must have url here.");
                return false;
            }
            if (loadRequest(loadParams)) {
                return true;
            }
        }
        pendingRequest = loadParams;
        return true;
    }

    @Override
    public TabGroup getNavigationState() {
        return lifecycleListener;
    }

    @Override
    public LazyView getView() {
        return webViewHolder;
    }

    @Override
    public NavigationActions getSettings() {
        return tabHelper;
    }

    @Override
    public TabInfo2 getHistory() {
        return tabUiSink;
    }

    @Override
    public CallbackHolder getDelegate() {
        return historyCallbacks;
    }

    @Override
    public ExternalAppHolder getExternalAppHolder() {
        return webViewTracker;
    }

    @Override
    public TabItem getBrowserClient() {
        return tabData;
    }

    @Override
    public void setOpener(Tab opener) {
    }

    private void attachWebView() {
        // Needs a view that has been acquired and placed in a view hierarchy; state is restored
        // before the pool is told.
        if (webView == null || webView.getParent() == null) {
            Logger.fail("The WebView should be initialized and put to View hierarchy");
            return;
        }
        restoreState();
        webViewPool.detach(webView);
    }

    private void restoreState() {
        Pair<Bundle, NavigationHistory> states = tabData.takePendingState();
        boolean restored = false;
        if (states != null) {
            Bundle bundle = states.first;
            NavigationHistory history = states.second;

            // The history is used only when there is no bundle or the bundle restores nothing.
            restored = bundle != null && restoreWebViewState(bundle);

            if (!restored && history != null) {
                restored = restoreHistoryItem(history);
            }
        }

        // A pending request loads even when saved state was restored, and it counts as restored
        // content.
        if (pendingRequest != null && loadRequest(pendingRequest)) {
            restored = true;
            pendingRequest = null;
        }

        if (restoredRequest != null) {
            // Load the restored URL only if nothing else has restored content yet
            if (!restored) {
                loadRequest(restoredRequest);
            }
            restoredRequest = null;
        }
    }

    private boolean restoreHistoryItem(NavigationHistory history) {
        if (webView == null || webView.getParent() == null) {
            Logger.fail("The WebView should be initialized and put to View hierarchy");
            return false;
        }
        // Load the last entry of the history
        String url = history.urls.get(history.urls.size() - 1);
        webView.loadUrl(url);
        return true;
    }

    private boolean loadRequest(LoadParams loadParams) {
        if (webView == null || webView.getParent() == null) {
            Logger.fail("The WebView should be initialized and put to View hierarchy");
            return false;
        }

        // The main-frame flag becomes the intercept flag that the controller uses for later URL
        // checks.
        webViewController.setInterceptFlag(loadParams.isMainFrame());

        String title = loadParams.getTitle();
        Uri uri = loadParams.getUri();
        NewWindowTransport transport = loadParams.getPayload(NewWindowTransport.class);
        updateUrlAndTitle(loadParams.getUrlString(), loadParams.getTitle());
        // The URI wins over a transport payload; with neither, nothing loads but true is still
        // returned.
        if (uri != null) {
            urlLoader.loadUrl(webView, uri.toString(), title);
        } else if (transport != null) {
            urlLoader.loadRequest(webView, transport, title);
        }
        return true;
    }

    private void detachWebView() {
        webViewPool.release(webView);
    }

    /**
     * Refuses while attached; otherwise releases the lazy view and then gives the web view back to
     * the pool.
     */
    private void destroyWebView() {
        if (lifecycleListener.isAttached()) {
            Logger.fail("A tab must not be destroyed while shown.");
            return;
        }
        releaseHolder();

        if (webView != null) {
            webViewPool.attach(webView);
        }
    }

    private void pauseWebView() {
        if (webView != null) {
            webView.pause();
        }
    }

    private void resumeWebView() {
        if (webView != null) {
            webView.resume();
        }
    }

    private void releaseHolder() {
        webViewHolder.release();
    }

    /**
     * Each call replaces savedState with a new bundle and passes it with the back/forward list to
     * tabData.
     */
    private void saveState() {
        savedState = new Bundle();
        WebBackForwardList backForwardList = webView.saveState(savedState);
        tabData.saveState(savedState, backForwardList);
    }

    private void restoreSavedState() {
        if (savedState == null) {
            return;
        }

        restoreWebViewState(savedState);
    }

    /**
     * Counts as restored only when restoreState returns a non-empty list; only then is the content
     * type set to refresh-restore.
     */
    private boolean restoreWebViewState(Bundle bundle) {
        if (webView == null) {
            Logger.fail("WebView was not obtained");
            return false;
        }

        WebBackForwardList backForwardList = webView.restoreState(bundle);
        boolean restored = backForwardList != null && backForwardList.getSize() > 0;

        if (restored) {
            updateUrl("refresh-restore");
        }

        return restored;
    }

    private void updateUrl(String contentType) {
        urlStore.setContentType(contentType);
    }

    /**
     * Callers pass the load URL as the content type and the title as the referrer.
     */
    private void updateUrlAndTitle(String contentType, String title) {
        urlStore.setContentType(contentType);
        urlStore.setReferrer(title);
    }

    class TabWebViewController extends BaseWebViewController {
        /**
         * The URL from the last change that got through, used to skip repeats.
         */
        private String lastUrl;

        TabWebViewController() {
            super(historyCallbacks, tabUiSink, tabData, settings);
        }

        @Override
        NavigationActions getNavigation() {
            return tabHelper;
        }

        @Override
        public void onAttach(YandexWebView webView) {
            // The field is set first because the tracker, the navigation controller, the
            // interceptor checks and restoreSavedState all read it.
            WebViewTab.this.webView = webView;
            webViewTracker.attach(WebViewTab.this.webView);
            tabHelper = new NavigationController(WebViewTab.this.webView, urlStore);

            attachInterceptor();

            restoreSavedState();
        }

        @Override
        public void onDetach(YandexWebView webView) {
            // State is saved while the view is still set; the field is cleared last, and tabHelper
            // goes back to NO_OP so getNavigation stops using this view.
            saveState();

            releaseHolder();
            clearInterceptor();
            webViewTracker.detach(webView);
            tabHelper = NavigationController.NO_OP;
            WebViewTab.this.webView = null;
        }

        private void attachInterceptor() {
            Preconditions.checkNotNull(webView, "mWebView is should not be null");
            setUrlInterceptor(new ExternalUrlOpener(context, WebViewTab.this.getId(), navigationListener));
        }

        private void clearInterceptor() {
            Preconditions.checkNotNull(webView, "mWebView is should not be null");
            setUrlInterceptor(null);
        }

        @Override
        protected void onUrlChanged(String url) {
            Logger.assertNotNull(webView);
            if (webView == null) {
                return;
            }

            String contentType = getContentType();

            // Example: the same URL reported twice with no content type returns early the second
            // time; a content type or a new URL lets it through.
            boolean contentTypeUnchanged = TextUtils.equals(lastUrl, url) && contentType == null;
            if (contentTypeUnchanged) {
                return;
            }

            String currentUrl = getCurrentUrl();

            urlStore.setContentType(contentType);
            urlStore.setReferrer(currentUrl);
            urlStore.setUrl(url);

            lastUrl = url;
        }

        private String getCurrentUrl() {
            String currentUrl = urlStore.getReferrer();
            // A stored referrer is preferred over the view's original URL.
            return currentUrl == null ? webView.getOriginalUrl() : currentUrl;
        }

        private String getContentType() {
            String contentType = urlStore.getContentType();
            // When no content type is set and the last hit was an anchor or an image anchor,
            // web-page is used.
            return contentType == null && isImageHit() ? "web-page" : contentType;
        }

        private boolean isImageHit() {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            return hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE);
        }

    }

    class TabLifecycle implements TabGroup {
        private boolean attached;
        private boolean destroyed;

        @Override
        public void attach() {
            // Repeated attach or detach calls do nothing, so the view is attached or saved and
            // released at most once per change.
            if (attached) {
                return;
            }
            attached = true;
            attachWebView();
        }

        @Override
        public void detach() {
            if (!attached) {
                return;
            }
            attached = false;
            saveState();
            detachWebView();
        }

        @Override
        public void notifyChanged() {
            // Saves state on every change, but only while a view is bound.
            if (webView == null) {
                return;
            }
            saveState();
        }

        @Override
        public void release() {
            // A second release only fails the assertion; destroyWebView still runs.
            Logger.assertFalse("Ho ho, destroyed twice", destroyed);
            destroyed = true;
            destroyWebView();
        }

        @Override
        public void hide() {
            pauseWebView();
        }

        @Override
        public void show() {
            resumeWebView();
        }

        public boolean isAttached() {
            return attached;
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }
    }

    class TabViewProvider extends LazyView {

        @Override
        protected View createView() {
            return createWebView();
        }

        protected YandexWebView createWebView() {
            // the WebView is taken from the pool when the lazy view is shown
            return webViewPool.acquire(webViewController);
        }
    }

}
