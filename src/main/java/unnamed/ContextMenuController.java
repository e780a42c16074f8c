/*
 * Turns a long press on the web view into a context menu request for a ContextMenuListener.
 * handleLongPress runs a hit test on the view. Image, link and plain results that carry a URL go
 * straight to the listener. Image links and failed hit tests instead start an asynchronous
 * HrefRequest, and its result reaches the listener later. At most one HrefRequest is pending at a
 * time, and reset drops the listener so that later results are ignored.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Controller for html context menu callback.
 */
class ContextMenuController {
    private final CustomWebView webView;

    private ContextMenuListener listener;

    /**
     * The asynchronous link lookup in flight, or null; each new hit test cancels it before it can
     * be replaced.
     */
    private HrefRequest pendingRequest;

    public ContextMenuController(CustomWebView webView, ContextMenuListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    /**
     * After reset, isAlreadyHandled sees a null listener, so handleLongPress returns true without
     * doing anything and pending results are dropped.
     */
    public void reset() {
        listener = null;

        cancelPending();
    }

    /**
     * Returns true without showing anything once the view is destroyed or the controller is reset.
     */
    public boolean handleLongPress() {
        if (isAlreadyHandled()) {
            return true;
        }

        return dispatchHitTest(listener);
    }

    /**
     * Direct results go to target, but the null hit-test check and the asynchronous results use
     * the listener field.
     */
    private boolean dispatchHitTest(ContextMenuListener target) {
        cancelPending();

        WebView.HitTestResult r = webView.getHitTestResult();
        // With no hit test result, a menu can still be offered if the listener allows it: it gets
        // type 0, and the URLs are fetched asynchronously.
        if (r == null) {
            if (listener.canShowContextMenu()) {
                requestTargetUrl(0);
                return true;
            }

            return false;
        }

        String linkUrl = r.getExtra();
        int type = r.getType();
        switch (type) {
            case WebView.HitTestResult.IMAGE_TYPE: {
                Logger.assertNotNull("We expect some url for IMAGE_TYPE", linkUrl);
                // Type codes used here: 2 is an image, with its URL passed as linkSrc; 1 is a
                // link, with its URL passed as linkUrl; 3 is an image inside a link, resolved
                // asynchronously; 0 is anything else.
                return target.onContextMenuRequested(2, null, linkUrl, null);
            }

            case WebView.HitTestResult.SRC_ANCHOR_TYPE: {
                Logger.assertNotNull("We expect some url for SRC_ANCHOR_TYPE", linkUrl);
                return target.onContextMenuRequested(1, linkUrl, null, null);
            }

            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: {
                Logger.assertNotNull("We expect some url for SRC_IMAGE_ANCHOR_TYPE", linkUrl);

                // The link, image source and title are fetched asynchronously and delivered with
                // type 3, while true is returned at once.
                requestTargetUrl(3);
                return true;
            }

            default: {
                // Other hit types produce a type 0 menu only when the view supplied a URL.
                if (linkUrl == null) {
                    return false;
                }

                return target.onContextMenuRequested(0, linkUrl, null, null);
            }
        }
    }

    private void requestTargetUrl(final int type) {
        Logger.assertNull("Should be cancelled", pendingRequest);

        // The callback checks isAlreadyHandled again because the result arrives after the press,
        // when the view may already be destroyed or the controller reset.
        pendingRequest = new HrefRequest(webView, new HrefRequest.ResultCallback() {
            @Override
            public void onResult(String linkUrl, String url, String title) {
                if (isAlreadyHandled()) return;
                listener.onContextMenuRequested(type, linkUrl, url, title);
            }
        });
    }

    /**
     * Cancelling only clears the request's callback, so a late reply is dropped rather than
     * delivered.
     */
    private void cancelPending() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
    }

    private boolean isAlreadyHandled() {
        if(webView.isDestroyed()) {
            return true;
        }

        return listener == null;
    }
}
