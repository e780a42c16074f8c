/*
 * Adapts WebView chrome callbacks into a set of optional listeners held in mutable fields, each
 * set through a package-level setter. Each callback reads its listener once. When no listener is
 * set, it falls back to the WebChromeClient default, except for a few cases: progress, title, URL,
 * favicon and close-window events are dropped, and the openFileChooser overloads do nothing. Both
 * kinds of permission prompt become one listener call with a grant/deny callback. New-window
 * requests pass through a NewWindowTransport whose sent state decides the return value. Window
 * listeners receive the wrapped view given to the constructor, not the view argument of the
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;

public class WebViewChromeClient extends WebChromeClient {
    /**
     * Wrapper view handed to the window listeners in place of the raw WebView argument passed to
     * each callback.
     */
    private final YandexWebView webView;
    private ConsoleListener consoleHandler;
    private ProgressTitleListener pageListener;
    private FaviconListener faviconListener;
    private CustomViewListener videoHandler;
    private PermissionRequestListener permissionHandler;
    private FileChooserCallback fileChooser;
    /**
     * Called from onCreateWindow with a transport; while null, window creation falls back to the
     * default handling.
     */
    private WebViewManager.PageLoadListener windowCreator;
    /**
     * Called from onCloseWindow; while null, close requests are ignored.
     */
    private WebViewManager.ViewCreatedListener windowCloser;

    interface FaviconListener {
        void onReceivedIcon(Bitmap icon, String pageUrl);
    }

    /**
     * Adds progress to the parent page-event contract; onUrlChanged, used by notifyUrl, comes from
     * the parent interface.
     */
    interface ProgressTitleListener extends BrowserManager.PageEventListener {
        void onProgress(int progress);

        @Override
        void onTitleReceived(String title);
    }

    WebViewChromeClient(YandexWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        notifyProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Null or empty titles are skipped, but the URL below is still reported, so a title event
        // can yield only a URL notification.
        if (!TextUtils.isEmpty(title)) {
            notifyTitle(title);
        }

        String url = view.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // The URL is read from the view at title time and passed on with cause code 3.
            notifyUrl(url, 3);
        }

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Copied to a local so the null check and the call use the same listener even if the
        // setter runs in between; the other callbacks follow the same pattern.
        PermissionRequestListener g = permissionHandler;
        if (g == null) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        // Geolocation is expressed as one resource string so the listener sees the same
        // origin-plus-resources shape as onPermissionRequest.
        String[] resources = new String[]{"litebro.webview.resource.GEO"};
        g.onPermissionRequest(origin, resources, new PermissionRequestListener.PermissionCallback() {
            @Override
            public void onGranted() {
                // Second argument allows access; the third, false, means the WebView does not
                // retain the decision.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onDenied() {
                callback.invoke(origin, false, false);
            }
        });
    }



    @Override
    public void onPermissionRequest(final PermissionRequest permissionRequest) {
        PermissionRequestListener g = permissionHandler;
        if (g == null) {
            super.onPermissionRequest(permissionRequest);
            return;
        }
        g.onPermissionRequest(permissionRequest.getOrigin().toString(), permissionRequest.getResources(), new PermissionRequestListener.PermissionCallback() {
            @Override
            public void onGranted() {
                // Grants every resource the page asked for, so there is no partial grant.
                permissionRequest.grant(permissionRequest.getResources());
            }

            @Override
            public void onDenied() {
                permissionRequest.deny();
            }
        });
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean activitySource, Message resultMsg) {
        if (windowCreator != null) {
            String extra = null;
            // A link URL is looked up only when a user gesture triggered the request; otherwise
            // extra stays null.
            if (activitySource) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null) {
                    int type = hitTestResult.getType();
                    extra = hitTestResult.getExtra();
                    // Keeps extra only for anchor or image-anchor hits with a non-empty value; for
                    // example, a plain image hit, or an anchor hit with an empty extra, both leave
                    // extra null.
                    if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || TextUtils.isEmpty(extra)) {
                        extra = null;
                    }

                }

            }
            final NewWindowTransport transport = new NewWindowTransport(resultMsg, extra);
            try {
                windowCreator.onPageLoaded(this.webView, dialog, activitySource, transport);
            } finally {
                // Runs even when the listener throws, so the transport is marked returned on every
                // path out of the call.
                transport.markDelegateReturned();
            }
            // Returns what isTransportSent reports once the listener is done; true tells the
            // WebView a new window is being supplied.
            return transport.isTransportSent();
        }

        return super.onCreateWindow(view, dialog, activitySource, resultMsg);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleListener f = consoleHandler;
        if (f == null) {
            return super.onConsoleMessage(consoleMessage);
        }
        return f.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onCloseWindow(WebView view) {
        WebViewManager.ViewCreatedListener d = windowCloser;
        if (d != null) {
            d.onViewCreated(this.webView);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        // Default handling runs first, so it still happens when the icon is then ignored.
        super.onReceivedIcon(view, icon);
        FaviconListener i = faviconListener;
        if (i == null) {
            return;
        }

        // Null or zero-sized bitmaps are not forwarded.
        if (icon == null || icon.getWidth() == 0 || icon.getHeight() == 0) {
            return;
        }

        // The page URL is read from the view when the icon arrives, not from the moment the icon
        // was requested.
        String originalUrl = view.getUrl();
        i.onReceivedIcon(icon, originalUrl);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        CustomViewListener h = videoHandler;
        if (h == null) {
            return super.getVideoLoadingProgressView();
        }
        return h.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        CustomViewListener h = videoHandler;
        if (h == null) {
            super.onHideCustomView();
            return;
        }
        h.onHideCustomView();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        CustomViewListener h = videoHandler;
        if (h == null) {
            super.onShowCustomView(view, callback);
            return;
        }
        h.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        CustomViewListener h = videoHandler;
        if (h == null) {
            super.onShowCustomView(view, requestedOrientation, callback);
            return;
        }
        // The orientation variant maps to a separately named listener method, so a handler can
        // tell the two requests apart.
        h.onShowCustomViewWithOrientation(view, requestedOrientation, callback);
    }

    void setPermissionHandler(PermissionRequestListener g) {
        this.permissionHandler = g;
    }

    void setPageListener(ProgressTitleListener b) {
        this.pageListener = b;
    }
    void setWindowCreator(WebViewManager.PageLoadListener c) {
        this.windowCreator = c;
    }

    void setWindowCloser(WebViewManager.ViewCreatedListener d) {
        this.windowCloser = d;
    }

    private void notifyProgress(int progress) {
        ProgressTitleListener b = this.pageListener;
        if (b == null) {
            return;
        }
        b.onProgress(progress);

    }

    private void notifyTitle(String title) {
        ProgressTitleListener b = this.pageListener;
        if (b == null) {
            return;
        }
        b.onTitleReceived(title);
    }
    private void notifyUrl(String url, int cause) {
        ProgressTitleListener b = this.pageListener;
        if (b == null) {
            return;
        }
        b.onUrlChanged(url, cause);
    }

    void setFileChooser(FileChooserCallback e) {
        this.fileChooser = e;
    }

    void setVideoHandler(CustomViewListener h) {
        // Clearing an active handler first asks it to hide its custom view; replacing it with
        // another non-null handler does not.
        if (videoHandler != null && h == null) {
            videoHandler.onHideCustomView();
        }
        this.videoHandler = h;
    }

    void setFaviconListener(FaviconListener i) {
        this.faviconListener = i;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        FileChooserCallback fc = fileChooser;
        if (fc == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        fc.onShowFileChooser(filePathCallback, fileChooserParams);
        // Returning true tells the WebView the chooser is handled, so the listener is responsible
        // for eventually invoking filePathCallback.
        return true;
    }

    /**
     * Not declared on WebChromeClient; these three public overloads forward only the callback to
     * the listener, and acceptType and capture go unused.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        FileChooserCallback fc = fileChooser;
        if (fc == null) {
            return;
        }
        fc.openFileChooser(filePathCallback);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        FileChooserCallback fc = fileChooser;
        if (fc == null) {
            return;
        }
        fc.openFileChooser(filePathCallback);
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        FileChooserCallback fc = fileChooser;
        if (fc == null) {
            return;
        }
        fc.openFileChooser(filePathCallback);
    }

}
