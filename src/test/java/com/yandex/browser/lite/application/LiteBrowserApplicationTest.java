/*
 * Checks that starting the Application builds its component and stores the clid both in the
 * component and in persistent settings. It also checks that the phone device type and the clids
 * reach the analytics configuration. RecordingApplication captures those arguments by overriding
 * the config factory.
 */
package com.yandex.browser.lite.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yandex.metrica.DeviceType;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.MetricaConfigBuilder;
import unnamed.YaTaskExecutor;

/**
 * The Config makes Robolectric create RecordingApplication as the app, so the cast below holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteBrowserApplicationTest.RecordingApplication.class)
public class LiteBrowserApplicationTest {

    @Test
    public void startBuildsTheGraphStoresTheClidsAndStartsAnalytics() throws Exception {
        RecordingApplication app = (RecordingApplication) RuntimeEnvironment.getApplication();
        AppComponent component = LiteBrowserApplication.getComponent(app);
        assertEquals("2299773", component.getClidStore().getClid("clid1"));

        // The settings store writes one second later, on its serial executor.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // SERIAL_EXECUTOR runs tasks in order, so this countdown only runs after the queued write.
        // Waiting up to five seconds for it keeps the read below from racing the write.
        CountDownLatch written = new CountDownLatch(1);
        YaTaskExecutor.SERIAL_EXECUTOR.execute(written::countDown);
        assertTrue(written.await(5, TimeUnit.SECONDS));
        // The whole stored string is the assertion message, so a failure shows what was written.
        String stored = app.getSharedPreferences("permanent_user_settings", 0)
                .getString(app.getPackageName() + ".SETTINGS_STABLE", "");
        assertTrue(stored, stored.contains("clid1=2299773"));

        assertEquals(DeviceType.PHONE, app.deviceType);
        assertEquals("2299773", app.clids.get("clid1"));
    }

    /**
     * The Application as Android starts it, noting what it hands to the analytics configuration.
     */
    public static class RecordingApplication extends LiteBrowserApplication {
        DeviceType deviceType;
        Map<String, String> clids;

        @Override
        protected MetricaConfigBuilder createMetricaConfig(String apiKey) {
            // Each override records its argument and delegates to the real builder, so the config
            // is built unchanged.
            return new MetricaConfigBuilder(apiKey) {
                @Override
                public MetricaConfigBuilder withDeviceType(DeviceType type) {
                    deviceType = type;
                    return super.withDeviceType(type);
                }

                @Override
                public MetricaConfigBuilder withClids(Map<String, String> given, boolean resetPrevious) {
                    clids = given;
                    return super.withClids(given, resetPrevious);
                }
            };
        }
    }
}
