package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.browser.lite.zenfeed.ZenFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mod.laascraft.browser.R;

/**
 * A window the feed page opens becomes a tab of a TabModel on TabFactoryImpl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZenFeedNewWindowTest {

    @Test
    public void newWindowFromTheFeedOpensATab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.zenfeed_stub);
        UserUidProvider uid = new UserUidProvider(activity);
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uid, null, new HttpAuthDialog(activity));
        TabModel model = new TabModel(new TabFactoryImpl(activity, pool,
                new AnalyticsTracker(new AnalyticsReporter(), new ToggleState()), uid, null,
                new ResourceLoaderFactory(null, null, new SecurityLevelCache(), null),
                new ReferrerLoader(activity.getApplication())));
        LifecycleRegistries registries = new LifecycleRegistries();
        TabController2 tabs = new TabController2(activity, registries, null, () -> model, null);
        ZenController zen = new ZenControllerImpl(tabs, new ActivationController(), null);
        new ZenFeedController(activity, registries, null, () -> zen, uid).show();

        ZenFeedView view = (ZenFeedView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = view.getView().getWebView();
        Message message = Message.obtain();
        message.obj = webView.new WebViewTransport();
        shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, false, message);
        assertEquals(1, tabs.getTabCount());
    }
}
