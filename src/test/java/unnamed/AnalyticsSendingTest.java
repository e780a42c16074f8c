/*
 * Checks that 100 events reported in a row reach a StandInServer without the test flushing them,
 * after startup has been awaited. Waiting for a count of exactly 100 needs the server to record
 * these events and no others for this key.
 */
package unnamed;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.impl.MetricaCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsSendingTest {

    /** Initializes the library and waits for its startup, so that no answer comes in later tests. */
    private static void initialize(String apiKey) throws InterruptedException {
        new MetricaConfigBuilder(apiKey).initialize(RuntimeEnvironment.getApplication());
        Await.until(() -> YandexMetricaInternal.getDeviceId(RuntimeEnvironment.getApplication()) != null);
    }

    @Before
    public void newProcess() {
        // Clears the core's static state, so each test initializes as in a new process.
        MetricaCore.reset();
    }

    @Test
    public void aFullBatchGoesWithoutAPurge() throws Exception {
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("batch-key");
            // No flush follows the loop: the 100 reports alone must lead to sending within Await's
            // 10 s.
            for (int i = 0; i < 100; i++) {
                YandexMetrica.reportEvent("refresh-button");
            }

            Await.until(() -> standIn.events().size() == 100);
        }
    }
}
