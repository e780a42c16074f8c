/*
 * Runs the full MainActivity against a StandInServer. Text typed into the omnibox fills the
 * suggest list with the server's rows. Picking the first row opens its URL in a new tab, hides the
 * list, ends location updates and sends a click log. Location permission is granted and a stale
 * GPS fix is planted, so exactly one location listener is expected while suggesting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

import mod.laascraft.browser.R;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class SuggestPresenterTest {

    @Test
    public void typedTextShowsTheServersRowsAndAPickedRowIsOpenedAndLogged() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.pointAppHere();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // Drains startup work posted to the main looper before the test touches any views.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location stale = new Location(LocationManager.GPS_PROVIDER);
            // The fix is set twenty minutes in the past, before the omnibar opens. With it, the
            // test expects one location-update listener during suggesting.
            stale.setTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(20));
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, stale);
            activity.findViewById(R.id.lbro_lite_omnibar_text_container).performClick();
            RecyclerView list = activity.findViewById(R.id.suggest_results);

            ((EditText) activity.findViewById(R.id.lbro_lite_omnibox_input)).setText("Cats");
            // Suggestions arrive from the server asynchronously, so the test polls until the
            // adapter has rows.
            Await.until(() -> list.getAdapter().getItemCount() > 0);

            assertTrue(list.isShown());
            assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                rows.add(rowText(list.findViewHolderForAdapterPosition(i).itemView));
            }
            // The navigation row comes first and is read by rowText as its title and URL. The
            // others are full-text rows.
            assertEquals(List.of("Cats - official site cats.example", "Cats", "Cats online", "Cats wiki"), rows);

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
            // The picked row's page is expected in the last child of the tab container.
            YandexWebView web = (YandexWebView) tabs.getChildAt(tabs.getChildCount() - 1);
            assertEquals("http://cats.example/", shadowOf(web.getWebView()).getLastLoadedUrl());
            assertEquals(View.INVISIBLE, list.getVisibility());
            assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
            // The click log is sent asynchronously. The test waits until the server records one,
            // then checks its path prefix and the typed text.
            Await.until(() -> !server.clicks().isEmpty());
            String path = server.clicks().get(0);
            assertTrue(path, path.startsWith("/clck/jclck/dtype=stred/pid=0/cid=2873/path=litebro.suggest.p1.suggest/"));
            assertTrue(path, path.contains("/user_input=Cats/"));
        }
    }

    /**
     * A row shows either its full-text view or a title and URL pair. The visible full-text view
     * decides which text is returned, and a title and URL are joined by one space.
     */
    private static String rowText(View row) {
        TextView fullText = row.findViewById(R.id.lbro_fulltext_suggest);
        if (fullText.getVisibility() == View.VISIBLE) {
            return fullText.getText().toString();
        }
        return ((TextView) row.findViewById(R.id.lbro_navigate_suggest_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.lbro_navigate_suggest_url)).getText();
    }

}
