package com.yandex.metrica;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.MetricaCore;
import com.yandex.metrica.impl.core.ReporterFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YandexMetricaTest {

    @Before
    public void newProcess() {
        MetricaCore.reset();
    }

    @Test
    public void reportEventIsRefusedUntilInitialized() throws InterruptedException {
        try {
            YandexMetrica.reportEvent("refresh-button");
            fail("reported before initialize");
        } catch (IllegalStateException expected) {
        }

        // What YandexMetricaInternal.initialize does.
        new ReporterFacade(ExecutorHolder.EXECUTOR).startWithConfig(RuntimeEnvironment.getApplication(),
                YandexMetricaInternalConfig.newBuilder("key").build());
        YandexMetrica.reportEvent("refresh-button");

        CountDownLatch drained = new CountDownLatch(1);
        ExecutorHolder.EXECUTOR.execute(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        assertNotNull(MetricaCore.getStatisticsSender());
    }
}
