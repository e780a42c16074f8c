package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import mod.laascraft.browser.R;

/**
 * The tab list presenter over a tab controller, with the container that attaches each selected tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabListTest {
    private Activity activity;
    private TabController2 tabs;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.bro_lite_tab_container);
        ViewStub stub = new ViewStub(activity);
        stub.setId(R.id.lbro_tablist_stub);
        root.addView(container, 1, 1);
        root.addView(stub, 480, 800);
        activity.setContentView(root);
        UserUidProvider uid = new UserUidProvider(activity);
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }),
                new PoolSizeProvider(), null, null, null, uid, null, new HttpAuthDialog(activity));
        TabModel model = new TabModel(new TabFactoryImpl(activity, pool, new AnalyticsTracker(new AnalyticsReporter(), new ToggleState()),
                uid, null, new ResourceLoaderFactory(null, null, new SecurityLevelCache(), null), new ReferrerLoader(activity.getApplication())));
        LifecycleRegistries registries = new LifecycleRegistries();
        ActivationController activation = new ActivationController();
        tabs = new TabController2(activity, registries, null, () -> model, null);
        new TabContainerView(activity, registries, activation, tabs);
        new StartDispatcher(registries).dispatchStart();
        TabListPresenter presenter = new TabListPresenter(activity, () -> model, new TabListenerImpl(tabs, activation), new DefaultTabItemSpec());

        open("https://a.example/", "A");
        open("https://b.example/", "B");
        open("https://c.example/", "C");
        presenter.show();
        list = (RecyclerView) root.getChildAt(1);
        ShadowLooper.idleMainLooper();
    }

    private void open(String url, String title) {
        LoadParams params = new LoadParams(Uri.parse(url), "omnibox");
        params.setSkipLoad();
        tabs.openUrl(params);
        WebView webView = ((YandexWebView) tabs.getCurrentTab().getView().getView()).getWebView();
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, title);
    }

    private List<String> rows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.lbro_tablist_item_title)).getText().toString());
        }
        return titles;
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsFollowUseAndCloseTheirTabs() {
        assertEquals("[C, B, A]", rows().toString());

        row(2).performClick();
        assertEquals("A", tabs.getCurrentTab().getHistory().getTitle());
        assertEquals("[A, C, B]", rows().toString());

        row(1).findViewById(R.id.lbro_tablist_item_btn_close).performClick();
        assertEquals("[A, B]", rows().toString());

        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals("[B]", rows().toString());
        assertEquals("B", tabs.getCurrentTab().getHistory().getTitle());
    }

    @Test
    public void counterTextFollowsTheCount() {
        TabCounterModel counter = new TabCounterModel();
        TextView text = new TextView(activity);
        new TabCountTextPresenter(counter).bind(text, null);

        counter.setCount(tabs.getTabCount());
        assertEquals("3", text.getText().toString());
        counter.setCount(100);
        assertEquals(activity.getString(R.string.lbro_omnibar_tablist_infinity_icon), text.getText().toString());
    }
}
