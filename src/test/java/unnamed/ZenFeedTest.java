package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.browser.lite.common.SavedClidsProvider;
import com.yandex.browser.lite.zenfeed.ZenFeedView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

/**
 * The feed in an activity holding the zenfeed_viewstub, shown as the omnibox shows it; its tabs
 * come from TabFactoryImpl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZenFeedTest {
    private static final String FEED = "https://browser.yandex.ru/litebrowserntp/";

    private Activity activity;
    private ZenFeedLifecycleObserver observer;
    private TabController2 tabs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.zenfeed_stub);
        ClidStore clids = new ClidStore(new SavedClidsProvider(() -> new PreferenceStore(activity, "")),
                new ProcessChecker(activity), new ClidResourceReader(activity));
        Map<String, String> values = new HashMap<>();
        values.put("clid1010", "1010");
        values.put("clid4", "4");
        clids.updateClids(values);
        UserUidProvider uid = new UserUidProvider(activity);
        AnalyticsTracker tracker = new AnalyticsTracker(new AnalyticsReporter(), new ToggleState());
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uid, null, new HttpAuthDialog(activity));
        TabModel model = new TabModel(new TabFactoryImpl(activity, pool, tracker, uid, null,
                new ResourceLoaderFactory(null, null, new SecurityLevelCache(), null),
                new ReferrerLoader(activity.getApplication())));
        LifecycleRegistries registries = new LifecycleRegistries();
        tabs = new TabController2(activity, registries, null, () -> model, null);
        ActivationController activation = new ActivationController();
        ZenController zen = new ZenControllerImpl(tabs, activation, null);
        ZenFeedController controller = new ZenFeedController(activity, registries, clids, () -> zen, uid);
        observer = new ZenFeedLifecycleObserver(activity, activation, new ZenPromo(tracker), registries,
                controller, null);
    }

    private WebView showFeed() {
        observer.showZenFeed();
        ZenFeedView view = (ZenFeedView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getView().getWebView();
    }

    @Test
    public void enabledFeedLoadsTheFeedPageWithTheClids() {
        Prefs.setZenEnabled(activity, true);
        assertEquals(FEED + "default1771/?clid=1010&product=litebro&clid4=4",
                shadowOf(showFeed()).getLastLoadedUrl());
    }

    @Test
    public void disabledFeedLoadsThePageWithoutIt() {
        Prefs.setZenEnabled(activity, false);
        assertEquals(FEED + "nozen1771/?clid=4&product=litebro&clid4=4",
                shadowOf(showFeed()).getLastLoadedUrl());
    }

    @Test
    public void offlineFeedLoadsTheAsset() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/offline_ntp.html?clid=4&product=litebro&clid4=4",
                shadowOf(showFeed()).getLastLoadedUrl());
    }

    @Test
    public void newWindowFromTheFeedOpensATab() {
        WebView webView = showFeed();
        Message message = Message.obtain();
        message.obj = webView.new WebViewTransport();
        shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, false, message);
        assertEquals(1, tabs.getTabCount());
    }
}
