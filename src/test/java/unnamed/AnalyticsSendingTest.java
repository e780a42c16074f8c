package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.impl.MetricaCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    @Before
    public void newProcess() {
        MetricaCore.reset();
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
