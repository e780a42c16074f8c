/*
 * Keeps a bounded pool of YandexWebView instances and lends them to YandexWebViewClient owners.
 * Each pooled view gets its own WebViewManager. When a client is set on an entry, the shared
 * handlers for file choosing, fullscreen video, permissions, uid and HTTP auth are bound first,
 * then the client's own listeners, and then onAttach runs. Clearing an entry runs these steps in
 * reverse. acquire, attach, detach and release forward to obtain, activate, deactivate and retire
 * on the pool.
 */
package unnamed;

import com.yandex.android.webview.view.YandexWebView;

import javax.inject.Inject;

public class WebViewPool {
    private final ResourcePool<YandexWebView, YandexWebViewClient> pool;
    private final PoolSizeProvider sizeProvider;
    private final FileChooserCallback chooser;
    private final PermissionRequestListener videoController;
    private final CustomViewListener fullscreenController;
    private final UserUidProvider systemUi;
    private final DownloadCallback download;
    private final HttpAuthListener downloadHandler;
    /**
     * Read through WebViewPool.this inside the entry factory, so each new entry uses the factory
     * current at the time it is created.
     */
    private WebViewFactory factory;

    @Inject
    public WebViewPool(WebViewFactory factory, final PoolSizeProvider poolSizeProvider,
                    PermissionRequester permissionRequester, FileChooserCallback chooser,
                    VideoFullscreenController fullscreenController, UserUidProvider systemUi,
                       DownloadHandler download, HttpAuthDialog downloadHandler) {
        this.downloadHandler = downloadHandler;
        this.factory = factory;
        this.sizeProvider = poolSizeProvider;
        this.chooser = chooser;
        this.videoController = permissionRequester;
        this.fullscreenController = fullscreenController;
        this.systemUi = systemUi;
        this.download = download;
        // Every entry weighs 1, none is evictable and priority is unused, so the weight limit from
        // PoolSizeProvider, 4, counts entries one each.
        pool = new WeightedPool<>(new EntryFactory<YandexWebView, YandexWebViewClient>() {
            @Override
            public PoolItem<YandexWebView, YandexWebViewClient> create(int priority) {
                // priority is ignored; each entry wraps a newly built view.
                return new PooledWebView(WebViewPool.this.factory.newView());
            }
        }, new WeightedPool.WeightPolicy() {
            @Override
            public int getWeight(int priority) {
                return 1;
            }

            @Override
            public boolean isEvictable(int priority) {
                return false;
            }

            @Override
            public int getMaxWeight() {
                return WebViewPool.this.sizeProvider.getPoolSize();
            }

            @Override
            public boolean usesPriority() {
                return false;
            }

            @Override
            public int getPriority(int personality) {
                return 0;
            }
        });
    }

    public YandexWebView acquire(YandexWebViewClient client) {
        // Priority 0 on every request, matching the unused priority policy.
        return pool.obtain(0, client);
    }

    public void attach(YandexWebView webView) {
        pool.activate(webView);
    }

    public void detach(YandexWebView webView) {
        pool.deactivate(webView);
    }

    public void release(YandexWebView webView) {
        pool.retire(webView);
    }

    public int size() {
        return pool.size();
    }

    public class PooledWebView extends PoolItem<YandexWebView, YandexWebViewClient> {
        private final WebViewManager manager;
        private final YandexWebView webView;

        private PooledWebView(YandexWebView webView) {
            super(webView, 0);
            this.webView = webView;
            manager = new WebViewManager(webView);
            // The manager becomes the view's client once, for the entry's lifetime; bind and
            // unbind only swap the listeners it forwards to.
            webView.setYandexWebClient(manager);
        }

        @Override
        protected void onValueCleared(YandexWebView entry, YandexWebViewClient index) {
            // The client is told first, while its listeners are still bound; then client and
            // shared handlers are removed, the reverse of onValueSet.
            index.onDetach(webView);
            unbindListeners(index);
            resetListeners();
        }

        @Override
        protected void onValueSet(YandexWebView entry, YandexWebViewClient index) {
            bindOwnerListeners();
            bindListeners(index);
            // onAttach runs last, so the client sees a view with all its listeners in place.
            index.onAttach(webView);
        }

        @Override
        protected void onReleased(YandexWebView entry) {
            // The view is destroyed only when the pool releases the entry, not when a client is
            // cleared.
            entry.destroy();
        }

        private void unbindListeners(YandexWebViewClient client) {
            // Removal calls the client's getters again, so they must return the same listener
            // objects bindListeners added, or the old ones stay registered.
            manager.removeProgressListener(client.getProgressListener());
            manager.removeFaviconListener(client.getFaviconListener());
            manager.removeSslListener(client.getSslListener());
            manager.removeNavigationListener(client.getErrorListener());
            manager.removePageTitleListener(client.getTitleListener());
            manager.removeUrlChangeListener(client.getUrlChangeListener());
            manager.setPageLoadListener(null);
            manager.setViewCreatedListener(null);
            manager.setUrlOverrideListener(null);

            // Setters are undone with null, and add-style listeners with their remove
            // counterparts.
            webView.setDownloadController(null);
            manager.setBrowserCallbacks(null);
            manager.removeErrorListener(client.getErrorCodeListener());
        }

        private void resetListeners() {
            manager.setFileChooserCallback(null);
            manager.setCustomViewListener(null);
            manager.setPermissionRequestListener(null);
            manager.setManagerFeature(null);
            manager.setHttpAuthListener(null);
        }

        private void bindListeners(YandexWebViewClient client) {
            manager.addProgressListener(client.getProgressListener());
            manager.addFaviconListener(client.getFaviconListener());
            manager.addSslListener(client.getSslListener());
            manager.addNavigationListener(client.getErrorListener());
            manager.addPageTitleListener(client.getTitleListener());
            manager.addUrlChangeListener(client.getUrlChangeListener());
            manager.setPageLoadListener(client.getPageLoadListener());
            manager.setViewCreatedListener(client.getViewCreatedListener());
            manager.setUrlOverrideListener(client.getUrlOverrideListener());
            // download is the pool's shared DownloadHandler, not a listener from the client.
            webView.setDownloadController(download);
            manager.setBrowserCallbacks(client.getBrowserCallbacks());
            manager.addErrorListener(client.getErrorCodeListener());
        }

        private void bindOwnerListeners() {
            // The same objects for every entry and every client, taken from the pool's
            // constructor.
            manager.setFileChooserCallback(chooser);
            manager.setCustomViewListener(fullscreenController);
            manager.setPermissionRequestListener(videoController);
            manager.setManagerFeature(systemUi::setUid);
            manager.setHttpAuthListener(downloadHandler);
        }
    }
}
