/*
 * Starts the real app once for the class, after MetricaCore.reset() and with a StandInServer
 * already in place. It follows the app's events through the local event store for the app's key to
 * that server. The test loads a page, clicks the omnibar action, logs a failure and a tab session,
 * flushes with dispatch(), and checks the names, types and fields recorded. Then it points the
 * host at a closed port to see one event stay pending, and sends it once the server is back. The
 * static server is shared by the class and closed in @AfterClass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.application.LiteBrowserApplication;
import com.yandex.browser.lite.mainactivity.MainActivity;
import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.MetricaCore;
import com.yandex.metrica.impl.core.EventsStorage;
import com.yandex.metrica.impl.core.ReporterFacade;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mod.laascraft.browser.R;
import standin.StandInServer;
import testing.Await;

/** The app's own events, from the app as it starts with the stand-in already up. */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {
    private static StandInServer standIn;

    @BeforeClass
    public static void standInUpBeforeANewProcess() throws Exception {
        // Reset comes before the server and its address, so the library in the app starts fresh
        // and already sends to the server.
        MetricaCore.reset();
        standIn = new StandInServer();
        standIn.pointAppHere();
    }

    @AfterClass
    public static void standInDown() {
        standIn.close();
    }

    /**
     * Event names in the order the server recorded them, "" for events without a name.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (JSONObject event : standIn.events()) {
            names.add(event.optString("name"));
        }
        return names;
    }

    /** Sends the stored events now rather than after the library's dispatch period. */
    private static void dispatch() {
        new ReporterFacade(ExecutorHolder.EXECUTOR).sendEventsBuffer();
    }

    @Test
    public void appEventsReachTheStandInAndLeaveTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A second handle on the app key's event store, used only to count reports not yet sent.
        EventsStorage stored = new EventsStorage(app, "<metrica-api-key>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/page"))).setup().get();
        WebView web = ((YandexWebView) ((ViewGroup) activity.findViewById(R.id.bro_lite_tab_container)).getChildAt(0)).getWebView();
        // Progress 100 tells the tab its page load has finished.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idle();

        // The omnibar action click is expected to report "refresh-button".
        activity.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_action_button).performClick();
        // Expected to reach the server as a type 3 event named "tab lost", carrying the app's api
        // key.
        Logger.fail("tab lost");
        // Nothing in the app calls this yet: its caller, the session tracker, is missing.
        new TabSessionLogger(LiteBrowserApplication.getComponent(app).getAnalyticsTracker()).logNewTabSession(120000);
        dispatch();

        // Waits for both the last event to arrive and the store to be empty, so nothing is still
        // in flight when the names are read.
        Await.until(() -> names().contains("session new tab opened") && stored.countPending() == 0);
        List<String> names = names();
        JSONObject error = standIn.events().get(names.indexOf("tab lost"));
        // Startup and page-load events come first, so the check starts at "refresh-button"; the
        // three must be the last events, in this order.
        assertEquals(List.of("refresh-button", "tab lost", "session new tab opened"), names.subList(names.indexOf("refresh-button"), names.size()));
        assertEquals(3, error.getInt("type"));
        assertEquals("<metrica-api-key>", error.getString("api_key"));
        // The 120000 passed to logNewTabSession arrives as "2" under "actual time" in the last
        // event's JSON value.
        assertEquals("2", new JSONObject(standIn.events().get(names.size() - 1).getString("value")).getString("actual time"));

        // The stand-in down: a closed port on this machine refuses at once.
        System.setProperty("metrica.host", "http://127.0.0.1:1");
        // Clicked while the host refuses, so this "refresh-button" cannot be sent.
        activity.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_action_button).performClick();
        dispatch();
        Await.until(() -> stored.countPending() == 1);
        Thread.sleep(500);
        // Still one pending 500 ms after the failed send: the report stays stored instead of being
        // dropped.
        assertEquals(1, stored.countPending());

        // Pointing the app back at the server and flushing again sends the kept report, which
        // becomes the last event recorded.
        standIn.pointAppHere();
        dispatch();
        Await.until(() -> stored.countPending() == 0);
        assertEquals("refresh-button", names().get(names().size() - 1));
    }
}
