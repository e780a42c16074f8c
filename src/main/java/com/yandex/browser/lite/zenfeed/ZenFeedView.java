/*
 * Frame that hosts a web view showing a feed page, with a stub view covering it until page content
 * appears. A state machine created in the constructor decides what to load: its callbacks either
 * load one of three URL builders with clid values from the store or reload the page, and they set
 * the loading flag. Host code drives the machine through show, hide, resume and the foreground and
 * background calls, and page errors reported by the web client are forwarded back into it. Each
 * load shows the stub and arms a content-height callback that fades the stub out once the page has
 * nonzero height. A JavaScript bridge lets the page ask the web view to page up or down.
 */
package com.yandex.browser.lite.zenfeed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;

import com.yandex.android.webview.view.YandexWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ClidStore;
import unnamed.ErrorResourceIds;
import unnamed.Logger;
import unnamed.NtpUrlBuilder;
import unnamed.ScrollCallback;
import unnamed.UserUidProvider;
import unnamed.WebViewManager;
import unnamed.ZenStateMachine;

public class ZenFeedView extends FrameLayout {

    /**
     * Exposed to page scripts. Its method is called from a thread other than the UI thread, so
     * scrolling is handed to a Handler.
     */
    public class WebScrollBridge {

        private Handler handler;
        private YandexWebView webView;
        /**
         * Becomes true when a page-down is sent at once and false when a page-up is sent at once.
         * It decides whether a request runs immediately or is delayed.
         */
        private boolean scrolled = false;

        public WebScrollBridge(YandexWebView webView) {
            this.webView = webView;
            // Created while the view's constructor runs, so messages are handled on that thread's
            // looper. A what of 1 pages down, 0 pages up, and any other value does nothing.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 1) {
                            // pageDown(true) jumps straight to the bottom of the page, and
                            // pageUp(true) jumps to the top.
                            WebScrollBridge.this.webView.pageDown(true);
                        } else if (msg.what == 0) {
                            WebScrollBridge.this.webView.pageUp(true);
                        }
                    } catch (Exception e) {
                        // Scrolling failures are ignored.
                    }
                }
            };
        }

        /**
         * A 1 while not scrolled, or a 0 while scrolled, flips the flag, drops pending messages
         * and sends at once. Any other call replaces pending work with a message delayed by 100
         * ms. Example: calls 1, 1, 1 give an immediate page-down, then one more page-down 100 ms
         * after the last call.
         */
        @JavascriptInterface
        public void scrollWebView(int index) {
            /*
            * При более, чем 2 вызовов функции, остается отправить только 1; при 1 вызове обрабатываем сразу
            * */
            if (index == 1 && !scrolled) {
                scrolled = true;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(index);
            } else if (index == 0 && scrolled) {
                scrolled = false;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(index);
            } else {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(index, 100);
            }
        }
    }

    private final YandexWebView webView;
    private final View stubView;
    private final YandexWebView.ContentHeightCallback contentHeightListener;
    private final ZenStateMachine feedController;

    private UserUidProvider yandexUuidProvider;
    private WebViewManager yandexWebClient;
    private ScrollCallback scrollCallback;
    private ClidStore clidProvider;
    /**
     * Holds the Accept-Language header filled in setUpWebView. It is passed to the offline and
     * hidden loads, while the visible load gets a fresh empty map.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * True after the visible or refresh callback, false after the offline or hidden one; read
     * through isLoading.
     */
    private boolean loading = false;

    public ZenFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ErrorResourceIds.ErrorLayouts.zen_feed_content, this);

        stubView = findViewById(ErrorResourceIds.ErrorViewIds.stub);

        webView = (YandexWebView) findViewById(ErrorResourceIds.ErrorViewIds.webview);
        contentHeightListener = new ContentHeightListener();

        feedController = new ZenStateMachine(context, new ZenStateMachine.StateListener() {
            @Override
            public void onOffline() {
                // Each callback passes its own type key for the main clid, and loadFeedWithClid
                // always adds the clid4 value as well.
                loadFeedWithClid(NtpUrlBuilder.offlineNtp(), "clid4", headers);
                ZenFeedView.this.loading = false;
            }

            @Override
            public void onVisible() {
                loadFeedWithClid(NtpUrlBuilder.newTabPage(), "clid1010", null);
                ZenFeedView.this.loading = true;
            }

            @Override
            public void onRefresh() {
                refreshFeed();
                ZenFeedView.this.loading = true;
            }

            @Override
            public void onHidden() {
                loadFeedWithClid(NtpUrlBuilder.newTabPageNoZen(), "clid4", headers);
                ZenFeedView.this.loading = false;
            }
        });

        setUpWebView();
    }

    public boolean isLoading() {
        return loading;
    }

    public void resumeFeed() {
        feedController.onResume();
    }

    /**
     * Replaces the client made in setUpWebView and binds the error listener on it, so page errors
     * keep reaching the state machine.
     */
    public void setYandexWebClient(WebViewManager yandexWebClient) {
        this.yandexWebClient = yandexWebClient;
        bindWebClient(yandexWebClient);
        webView.setYandexWebClient(yandexWebClient);
    }

    public void setOnYandexUuidProvider(UserUidProvider uuidProvider) {
        yandexUuidProvider = uuidProvider;
        // setUpWebView creates a client during construction, so this check passes after
        // construction. A client set later through setYandexWebClient gets the uid feature only if
        // this method is called again.
        if (yandexWebClient != null) {
            yandexWebClient.setManagerFeature(yandexUuidProvider::setUid);
        }
    }

    public void setClidProvider(ClidStore clidProvider) {
        this.clidProvider = clidProvider;
    }

    public YandexWebView getView() {
        return webView;
    }

    public void setOnScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }


    public boolean handleBackPress() {
        // Back is consumed only while the state machine reports foreground and the history check
        // below allows a step back.
        if (!feedController.isForeground()) {
            return false;
        }

        if (canGoBackInWebView()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Takes the entry at index size - 2 and allows going back only when its original URL equals
     * webView.getUrl(). Example: with three entries, entry 1 is compared. A list of one entry, or
     * an empty previous or current URL, gives false.
     */
    private boolean canGoBackInWebView() {
        if (!webView.canGoBack()) {
            return false;
        }

        WebBackForwardList history = webView.copyBackForwardList();
        final int size = history.getSize();
        final String previousUrl;
        if (size > 1) {
            previousUrl = history.getItemAtIndex(size - 2).getOriginalUrl();
        } else {
            previousUrl = null;
        }

        if (TextUtils.isEmpty(previousUrl)) {
            return false;
        }

        final String currentUrl = webView.getUrl();
        return !TextUtils.isEmpty(currentUrl) && previousUrl.equals(currentUrl);
    }

    public void moveFeedToBackground() {
        feedController.onBackground();
    }

    public void moveFeedToForeground() {
        feedController.onForeground();
    }

    private void setUpWebView() {
        webView.setAcceptThirdPartyCookies(true);
        yandexWebClient = new WebViewManager(webView);
        bindWebClient(yandexWebClient);
        webView.setYandexWebClient(yandexWebClient);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        // Page scripts reach the bridge as the global JSInterface object, for example
        // JSInterface.scrollWebView(1).
        webView.addJavascriptInterface(new WebScrollBridge(webView), "JSInterface");
        // Built from the default locale. For example, language en and country US give en-us; an
        // empty country leaves the value ending in a hyphen.
        String language = Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry().toLowerCase();
        headers.put("Accept-Language", language);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every intercepted touch, not only a move, is reported as a scroll. Returning the
        // superclass result keeps touches flowing to the web view.
        if (scrollCallback != null) {
            scrollCallback.onScroll();
        }
        return super.onInterceptTouchEvent(event);
    }

    private void bindWebClient(WebViewManager webClient) {
        // Errors from the client go to the state machine together with this view's web view.
        webClient.addErrorListener(
                (errorCode, url, isForMainFrame) -> onPageError(errorCode, url, isForMainFrame));
    }

    private void onPageError(int errorCode, String url, boolean isForMainFrame) {
        forwardToFeedController(webView, errorCode, url, isForMainFrame);
    }

    public void show() {
        webView.resume();
        // The web view is resumed first so the page's onShow hook can run. The state machine then
        // re-checks the network.
        webView.loadUrl("javascript:onShow()");
        feedController.onNetworkChanged();
    }

    public void hide() {
        // The reverse of show: the state machine is told first, the page gets onHide, and the web
        // view is paused last so the script call is issued while it is still active.
        feedController.onDestroy();
        webView.loadUrl("javascript:onHide()");
        webView.pause();
    }

    private void refreshFeed() {
        // Reload, then the page's onRefresh hook, then the stub, which showStub skips once the
        // stub has been hidden.
        webView.reload();
        webView.loadUrl("javascript:onRefresh()");
        showStub();
    }

    private void forwardToFeedController(YandexWebView view, int errorCode,
                                 String url, boolean isForMainFrame) {
        feedController.onPageError(view, errorCode, url, isForMainFrame);
    }

    private void loadFeedWithClid(NtpUrlBuilder builder, String type, Map<String, String> headers) {
        // Without a clid store nothing is loaded; the request is only logged and dropped.
        if (clidProvider == null) {
            Logger.log("Clid master is not set");
            return;
        }

        // Null headers become an empty map, so the visible-state load sends no Accept-Language
        // header.
        if (headers == null) {
            headers = new HashMap<>();
        }

        loadUrl(builder
                .withClid(clidProvider.getClid(type))
                .withClid4(clidProvider.getClid("clid4"))
                .build(), headers);
    }

    private void loadUrl(String url, Map<String, String> headers) {
        // Stops any load in progress before the new one starts.
        webView.stop();
        webView.loadUrlWithHeaders(url, headers);
        showStub();
    }

    private void showStub() {
        // stubHidden is set by the first fade, and nothing shown clears it. So the stub is shown
        // and the height callback armed only until the first page reports content.
        if (stubHidden) {
            return;
        }

        stubView.setVisibility(VISIBLE);
        stubView.setAlpha(1.f);

        // Arms the callback that starts the fade once content has height.
        webView.setOnContentHeightChangedCallback(contentHeightListener);
    }

    private boolean stubHidden;

    class ContentHeightListener implements YandexWebView.ContentHeightCallback {
        private ContentHeightListener() {
        }

        @Override
        public void onContentHeightChanged(int newContentHeight) {
            // Zero height means nothing is laid out yet, so the stub stays.
            if (newContentHeight > 0) {
                hideStubView();
            }
        }

        /**
         * Fades the stub to transparent over 300 ms after a 100 ms delay, with an accelerating
         * curve. The height callback is removed at once, so later height changes do not restart
         * the fade.
         */
        private void hideStubView() {
            stubHidden = true;
            stubView
                    .animate()
                    .alpha(0.0f)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    onFadeEnd();
                                }
                            })
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(300)
                    .setStartDelay(100);

            webView.setOnContentHeightChangedCallback(null);
        }

        private void onFadeEnd() {
            // GONE only after the fade, so the stub then takes no touches or layout space.
            stubView.setVisibility(GONE);
        }
    }

    public void destroy() {
        // After this call the web view must not be used, so no show, hide or load should follow.
        webView.destroy();
    }
}
