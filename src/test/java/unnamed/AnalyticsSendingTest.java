package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.MetricaCore;
import com.yandex.metrica.impl.core.EventsStorage;
import com.yandex.metrica.impl.core.ReporterFacade;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsSendingTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Initializes the library and waits for its startup, so that no answer comes in later tests. */
    private static void initialize(String apiKey) throws InterruptedException {
        new MetricaConfigBuilder(apiKey).initialize(RuntimeEnvironment.getApplication());
        await(() -> YandexMetricaInternal.getDeviceId(RuntimeEnvironment.getApplication()) != null);
    }

    private static List<String> names(StandInServer standIn) {
        List<String> names = new ArrayList<>();
        for (JSONObject event : standIn.events()) {
            names.add(event.optString("name"));
        }
        return names;
    }

    @Before
    public void newProcess() {
        MetricaCore.reset();
    }

    @Test
    public void appEventsReachTheStandInAndLeaveTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("events-key");
            AnalyticsReporter reporter = new AnalyticsReporter();
            ToggleState started = new ToggleState();
            started.setEnabled(true);
            AnalyticsTracker tracker = new AnalyticsTracker(reporter, started);
            Logger.init(null, reporter::reportError);
            EventsStorage stored = new EventsStorage(app, "events-key");

            new TabSessionLogger(tracker).logNewTabSession(120000);
            new EventLogger(null, tracker).reportEvent("refresh-button");
            Logger.fail("tab lost");
            new ReporterFacade(ExecutorHolder.EXECUTOR).sendEventsBuffer();

            await(() -> standIn.events().size() == 3 && stored.countPending() == 0);
            assertEquals(List.of("session new tab opened", "refresh-button", "tab lost"), names(standIn));
            assertEquals("2", new JSONObject(standIn.events().get(0).getString("value")).getString("actual time"));
            assertEquals(3, standIn.events().get(2).getInt("type"));
            assertEquals("events-key", standIn.events().get(2).getString("api_key"));

            try (StandInServer down = new StandInServer()) {
                down.pointAppHere();
            }
            tracker.reportEvent("refresh-button");
            new ReporterFacade(ExecutorHolder.EXECUTOR).sendEventsBuffer();
            await(() -> stored.countPending() == 1);
            Thread.sleep(500);
            assertEquals(1, stored.countPending());

            standIn.pointAppHere();
            new ReporterFacade(ExecutorHolder.EXECUTOR).sendEventsBuffer();
            await(() -> standIn.events().size() == 4 && stored.countPending() == 0);
            assertEquals("refresh-button", names(standIn).get(3));
        }
    }

    @Test
    public void aFullBatchGoesWithoutAPurge() throws Exception {
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("batch-key");
            for (int i = 0; i < 100; i++) {
                YandexMetrica.reportEvent("refresh-button");
            }

            await(() -> standIn.events().size() == 100);
        }
    }
}
