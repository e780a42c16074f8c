/*
 * Checks how the startup identifiers reach the app. The metrics host first points at a refusing
 * port, so a startup request fails with a NETWORK reason. Once the device has no network, the app
 * registers a connectivity receiver instead of asking again. The test then points the app at the
 * StandInServer, restores the network and broadcasts the change. The device id and uuid must then
 * reach DeviceIdProvider, UuidProvider and the yp cookie. The class setup has to run before
 * anything reads the metrics host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

import com.yandex.browser.lite.application.LiteBrowserApplication;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.impl.MetricaCore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import testing.Await;

/** The app starts in a new process while the stand-in is down. */
@RunWith(RobolectricTestRunner.class)
public class AppMetricaStartupTest {
    /**
     * Created once for the whole class and closed in closeStandIn. The app is pointed at it only
     * after the first request has been refused.
     */
    private static StandInServer standIn;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standInDownForANewProcess() throws Exception {
        // Cleared first, so the test begins from a fresh core state, as a newly started process
        // would.
        MetricaCore.reset();
        standIn = new StandInServer();
        // Down: a closed port on this machine refuses at once.
        System.setProperty("metrica.host", "http://127.0.0.1:1");
    }

    @AfterClass
    public static void closeStandIn() {
        standIn.close();
    }

    /**
     * True once some receiver registered on the application listens for CONNECTIVITY_ACTION. That
     * is how the test sees that the app is waiting for a network rather than asking again.
     */
    private boolean waitsForNetwork() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void identifiersFromTheStandInReachTheAppAndTheYpCookieOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after it is removed below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        AppComponent component = LiteBrowserApplication.getComponent(app);
        DeviceIdProvider deviceIds = component.getDeviceIdProvider();
        // Only errors are collected. onReceive stays empty because the identifiers are checked
        // through the providers instead.
        List<IIdentifierCallback.Reason> errors = new ArrayList<>();
        YandexMetricaInternal.requestStartupIdentifiers(app, new IIdentifierCallback() {
            @Override
            public void onReceive(Map<String, String> identifiers) {
            }

            @Override
            public void onRequestError(Reason reason) {
                errors.add(reason);
            }
        });

        Await.until(() -> !errors.isEmpty());
        // The first failure must be NETWORK, since port 1 on the loopback refuses the connection.
        assertEquals(IIdentifierCallback.Reason.NETWORK, errors.get(0));
        // The app asks again at once while the device has a network; without one it waits.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Await.until(this::waitsForNetwork);
        // No identifiers have arrived yet, so the provider still has no device id.
        assertNull(deviceIds.getDeviceId());

        // The order matters: the host is switched before the network comes back, so the request
        // set off by the broadcast reaches the StandInServer.
        standIn.pointAppHere();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for both values, since the two providers may be filled at different times.
        Await.until(() -> deviceIds.getDeviceId() != null && component.getUuidProvider().getUuid() != null);
        assertEquals(YandexMetricaInternal.getDeviceId(app), deviceIds.getDeviceId());
        assertEquals(YandexMetricaInternal.getUuid(app), component.getUuidProvider().getUuid());
        // The cookie value is the part after yp=, with entries separated by #. Both new entries
        // must be present; other entries may remain.
        String yp = CookieManager.getInstance().getCookie("https://yandex.ru").substring("yp=".length());
        assertTrue(Arrays.asList(yp.split("#")).containsAll(Arrays.asList(
                "2147483647.did." + deviceIds.getDeviceId(), "2147483647.uuid." + component.getUuidProvider().getUuid())));
    }
}
