package unnamed;

import com.yandex.android.webview.view.YandexWebView;

class WebViewLongClickBinder extends ExternalAppHolder {
    private YandexWebView webView;
    /**
     * Forwards page long clicks to the current handler and returns false when there is none.
     * canShowContextMenu always returns false.
     */
    private final ContextMenuListener longClickListener = new ContextMenuListener() {
        @Override
        public boolean onContextMenuRequested(int type, String url, String title, String httpMethod) {
            ExternalAppHandler handler = getHandler();
            if (handler == null) {
                return false;
            }

            return handler.handle(type, url, title, httpMethod);
        }

        @Override
        public boolean canShowContextMenu() {
            return false;
        }
    };

    public void attach(YandexWebView webView) {
        this.webView = webView;
        this.webView.setPageLongClickListener(longClickListener);
    }

    public void detach(YandexWebView webView) {
        // A call for a different web view is reported and ignored, leaving the listener on the
        // attached one.
        if (webView != this.webView) {
            Logger.reportError("WebView changed");
            return;
        }
        this.webView.setPageLongClickListener(null);
        this.webView = null;
    }
}
