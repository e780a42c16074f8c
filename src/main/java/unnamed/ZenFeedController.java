/*
 * Owns the ZenFeedView inflated from the activity's view stub and wires it to the rest of the
 * browser. inflateZenFeed runs on the first show and connects a WebViewManager, the uid and clid
 * providers, a long-click handler, a page-load listener and a scroll callback. Later show and hide
 * calls only toggle visibility and the shown flag. The ZenController is held as a Lazy and fetched
 * only inside those callbacks. The constructor registers this object with LifecycleRegistries,
 * stop destroys the view, and methods that forward to the view do nothing before inflation.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.zenfeed.ZenFeedView;

import javax.inject.Inject;

public class ZenFeedController implements Stoppable
{
    /**
     * Must be set before the first show, because inflateZenFeed reads it once; a later set does
     * not reach the WebViewManager that already exists.
     */
    private CustomViewListener webClientDelegate;
    private ZenFeedView zenFeedView;
    private final Activity activity;
    private final ViewStub viewStub;
    private final Lazy<ZenController> zenControllerProvider;
    private final ClidStore clidProvider;
    private final UserUidProvider uuidProvider;

    private boolean shown;

    @Inject
    public ZenFeedController(Activity activity,
                             LifecycleRegistries lifecycleManager,
                             ClidStore clidProvider,
                             Lazy<ZenController> zenControllerProvider,
                             UserUidProvider uuidProvider)
    {
        lifecycleManager.register(this);
        this.activity = activity;
        this.clidProvider = clidProvider;
        this.zenControllerProvider = zenControllerProvider;
        this.uuidProvider = uuidProvider;
        // The stub is looked up once, here, so the activity's content view must already be set
        // when this object is constructed.
        viewStub = (ViewStub) this.activity.findViewById(ErrorResourceIds.ErrorViewIds.zenfeed_viewstub);
    }

    @Override
    public void stop()
    {
        if (zenFeedView != null)
            zenFeedView.destroy();
    }

    /**
     * Long press on a page: an empty URL is declined; otherwise the answer comes from isZenUrl.
     */
    private ContextMenuListener longClickHandler = new ContextMenuListener()
    {
        @Override
        public boolean onContextMenuRequested(int type, String url, String title, String src)
        {

            if (TextUtils.isEmpty(url))
                return false;

            return zenControllerProvider.get().isZenUrl(url);
        }

        @Override
        public boolean canShowContextMenu()
        {
            return true;
        }
    };

    private final WebViewManager.PageLoadListener webClientListener = new WebViewManager.PageLoadListener()
    {
        @Override
        public void onPageLoaded(YandexWebView view, boolean error, boolean webNav, NewWindowTransport transport)
        {
            // For a search URL, Logger compares its clid parameter with the stored clid4 value but
            // does not stop anything; every page load, search or not, then goes to openZen.
            final String url = transport.getUrl();
            if (!TextUtils.isEmpty(url) && YandexUrls.isYandexSearch(url))
            {
                final String clid = Uri.parse(url).getQueryParameter("clid");
                Logger.checkEquals("Expected clid didn't passed to the example button!", clidProvider.getClids().get("clid4"), clid);
            }
            zenControllerProvider.get().openZen(transport);
        }
    };

    private ScrollCallback scrollCallback = new ScrollCallback()
    {
        @Override
        public void onScroll()
        {
            // Each scroll asks the controller to update, and the controller acts only in the
            // states ZenControllerImpl checks.
            zenControllerProvider.get().updateZen();
        }
    };

    public boolean isContentLoaded()
    {
        return zenFeedView != null && zenFeedView.isLoading();
    }

    /**
     * Inflates on the first call; calls made while already shown return at once.
     */
    public void show()
    {
        if (shown)
            return;
        inflateZenFeed();
        zenFeedView.setVisibility(View.VISIBLE);
        zenFeedView.show();
        shown = true;
    }

    public void hide()
    {
        // A hide before any show returns here, so zenFeedView is never used while it is null.
        if (!shown)
            return;
        zenFeedView.setVisibility(View.GONE);
        zenFeedView.hide();
        shown = false;
    }

    public void onStart()
    {
        if (zenFeedView != null)
            zenFeedView.resumeFeed();
    }

    public void onFeedDisabled()
    {
        if (zenFeedView != null)
            zenFeedView.moveFeedToBackground();
    }

    public void onFeedEnabled()
    {
        if (zenFeedView != null)
            zenFeedView.moveFeedToForeground();
    }

    public boolean isShown()
    {
        return shown;
    }

    public boolean isReadyToShow()
    {
        return zenFeedView != null && isShown() && zenFeedView.handleBackPress();
    }

    public void setWebClientDelegate(CustomViewListener delegate)
    {
        this.webClientDelegate = delegate;
    }

    private void inflateZenFeed()
    {
        // This guard keeps inflation to one call; ViewStub.inflate removes the stub from its
        // parent, so a second call would fail.
        if (zenFeedView != null)
            return;
        zenFeedView = (ZenFeedView) viewStub.inflate();

        // The manager wraps the feed's own web view; the delegate and the page-load listener are
        // set on it, and then it is handed to the feed.
        final WebViewManager client = new WebViewManager(zenFeedView.getView());
        client.setCustomViewListener(webClientDelegate);
        zenFeedView.setYandexWebClient(client);
        zenFeedView.setOnYandexUuidProvider(uuidProvider);
        zenFeedView.setClidProvider(clidProvider);
        zenFeedView.getView().setPageLongClickListener(longClickHandler);
        client.setPageLoadListener(webClientListener);
        zenFeedView.setOnScrollCallback(scrollCallback);
    }
}
