package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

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
 * The feed in an activity holding the zenfeed_viewstub, shown as the omnibox shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZenFeedTest {
    private static final String FEED = "https://browser.yandex.ru/litebrowserntp/";

    private Activity activity;
    private ZenFeedLifecycleObserver observer;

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
        LifecycleRegistries registries = new LifecycleRegistries();
        // Loading the feed pages never reaches the feed's ZenController.
        ZenFeedController controller = new ZenFeedController(activity, registries, clids, () -> null,
                new UserUidProvider(activity));
        observer = new ZenFeedLifecycleObserver(activity, new ActivationController(),
                new ZenPromo(new AnalyticsTracker(new AnalyticsReporter(), new ToggleState())), registries,
                controller, null);
    }

    private String shownFeedUrl() {
        observer.showZenFeed();
        ZenFeedView view = (ZenFeedView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        return shadowOf(view.getView().getWebView()).getLastLoadedUrl();
    }

    @Test
    public void enabledFeedLoadsTheFeedPageWithTheClids() {
        Prefs.setZenEnabled(activity, true);
        assertEquals(FEED + "default1771/?clid=1010&product=litebro&clid4=4", shownFeedUrl());
    }

    @Test
    public void disabledFeedLoadsThePageWithoutIt() {
        Prefs.setZenEnabled(activity, false);
        assertEquals(FEED + "nozen1771/?clid=4&product=litebro&clid4=4", shownFeedUrl());
    }

    @Test
    public void offlineFeedLoadsTheAsset() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/offline_ntp.html?clid=4&product=litebro&clid4=4", shownFeedUrl());
    }
}
