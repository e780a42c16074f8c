package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.yandex.browser.lite.common.SavedClidsProvider;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.impl.MetricaCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMetricaStartupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        MetricaCore.reset();
    }

    /** Waits, running what reached the main thread, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean waitsForNetwork() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void identifiersFromTheStandInReachTheAppOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        try (StandInServer standIn = new StandInServer()) {
            try (StandInServer down = new StandInServer()) {
                down.pointAppHere();
            }
            new MetricaConfigBuilder("startup-key").withClids(Collections.singletonMap("clid1", "42"), false).initialize(app);
            ProcessChecker process = new ProcessChecker(app);
            ClidStore clids = new ClidStore(new SavedClidsProvider(SingleCheck.lazy(() -> new PreferenceStore(app, "test"))),
                    process, new ClidResourceReader(app));
            DeviceIdProvider deviceIds = new DeviceIdProvider();
            UuidProvider uuids = new UuidProvider();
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
            new AppMetricaInitializer(uuids, deviceIds, new MetricaLifecycle(app), new MetricaIdentifierProvider(app),
                    new ToggleState(), process, clids).start();

            await(() -> !errors.isEmpty());
            assertEquals(IIdentifierCallback.Reason.NETWORK, errors.get(0));
            // The app asks again at once while the device has a network; without one it waits.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            await(this::waitsForNetwork);
            assertNull(deviceIds.getDeviceId());

            standIn.pointAppHere();
            shadowOf(connectivity).setActiveNetworkInfo(network);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            await(() -> deviceIds.getDeviceId() != null);
            assertEquals(YandexMetricaInternal.getDeviceId(app), deviceIds.getDeviceId());
            assertNotNull(uuids.getUuid());
            assertEquals(YandexMetricaInternal.getUuid(app), uuids.getUuid());
            assertEquals("42", clids.getClid("clid1"));
        }
    }
}
