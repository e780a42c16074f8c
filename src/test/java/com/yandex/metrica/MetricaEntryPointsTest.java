/*
 * Drives the library's Android entry points under Robolectric: the install referrer broadcast, the
 * default uncaught-exception handler, the configuration job service and the bound MetricaService.
 * Each test starts from MetricaCore.reset(), so library state from earlier tests does not carry
 * over. Where a report must leave the device, the test points the app at a local StandInServer
 * before initializing. It then waits through Await until the server has recorded an event of the
 * expected numeric type, which eventOfType looks up.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.MetricaCore;
import com.yandex.metrica.impl.ReferrerStorage;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.ServiceBinder;
import com.yandex.metrica.impl.ServiceIntents;
import com.yandex.metrica.impl.core.EventsStorage;
import com.yandex.metrica.impl.core.ReferrerInfo;
import com.yandex.metrica.impl.core.ReporterFacade;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import unnamed.AnalyticsReporter;
import unnamed.MetricaConfigBuilder;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricaEntryPointsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Initializes the library and waits for its startup, so that no answer comes in later tests. */
    private void initialize(String apiKey) throws InterruptedException {
        new MetricaConfigBuilder(apiKey).initialize(app);
        // A non-null device id is taken as the sign that startup has answered; Await also advances
        // the main looper while it polls.
        Await.until(() -> YandexMetricaInternal.getDeviceId(app) != null);
    }

    /**
     * Scans the events the server has recorded so far and returns the first whose "type" equals
     * the given number, or null if there is none; optInt gives 0 when "type" is absent.
     */
    private static JSONObject eventOfType(StandInServer standIn, int type) {
        return standIn.events().stream().filter(event -> event.optInt("type") == type).findFirst().orElse(null);
    }

    @Before
    public void newProcess() {
        // Clears the core's static state, so each test behaves like a fresh process.
        MetricaCore.reset();
    }

    @Test
    public void installReferrerBroadcastIsStoredPassedOnAndSent() throws Exception {
        List<Intent> passedOn = new CopyOnWriteArrayList<>();
        // The receiver registered here is where the library is expected to pass the referrer
        // intent on after storing it.
        MetricaEventHandler.registerReceivers(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn.add(intent);
            }
        });
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store"));
        // Broadcasts are delivered through the main looper; idle() runs the delivery so the
        // referrer is stored before the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store", ReferrerStorage.get(app).getReferrer());
        assertEquals("utm_source=store", passedOn.get(0).getStringExtra("referrer"));

        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("referrer-key");
            new AnalyticsReporter().reportEventWithParams("tab opened", Map.of("count", 1));
            // Flushes stored events now instead of after the dispatch period; the stored referrer
            // is expected to arrive as a type 2 event whose value is JSON with a "referrer" field.
            new ReporterFacade(ExecutorHolder.EXECUTOR).sendEventsBuffer();

            Await.until(() -> eventOfType(standIn, 2) != null);
            assertEquals("utm_source=store", new JSONObject(eventOfType(standIn, 2).getString("value")).getString("referrer"));
        }
    }

    @Test
    public void uncaughtExceptionIsReportedThenPassedOn() throws Exception {
        // The default handler is JVM-wide, so it is saved here and restored in finally for later
        // tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        try (StandInServer standIn = new StandInServer()) {
            EventsStorage stored = new EventsStorage(app, "crash-key");
            List<String> passedOn = new CopyOnWriteArrayList<>();
            // The previous handler notes whether the crash was stored or, once deleted, sent before it got it.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e.getMessage()
                    + (stored.getReports().stream().anyMatch(r -> r.getType() == 4) || eventOfType(standIn, 4) != null)));
            standIn.pointAppHere();
            initialize("crash-key");

            // The thread's exception goes to the handler the library installed during initialize,
            // which should record the crash and then call the handler set above; join() waits for
            // both.
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("tab crashed");
            });
            thread.start();
            thread.join();

            // The previous handler appends a boolean to the message, so "tab crashedtrue" shows
            // that the crash was already stored or sent as type 4 when the exception was passed
            // on.
            assertEquals(List.of("tab crashedtrue"), passedOn);
            Await.until(() -> eventOfType(standIn, 4) != null);
            // The event name is the exception's toString form: class name, colon, message.
            assertEquals("java.lang.IllegalStateException: tab crashed", eventOfType(standIn, 4).getString("name"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void configurationJobRunsOnlyForItsIdAndFinishes() throws Exception {
        ConfigurationJobService service = Robolectric.setupService(ConfigurationJobService.class);

        // For job id 1, onStartJob returns false and the job is never marked finished, so the
        // service leaves other ids alone.
        assertFalse(service.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)));
        assertFalse(shadowOf(service).getIsJobFinished());

        // For id 1512302345 the service takes the job (true), finishes it later off the test
        // thread, and does not ask for a reschedule.
        assertTrue(service.onStartJob(new JobParameters(null, null, 1512302345, null, null, null, 0, false, false, false, null, null, null)));
        Await.until(() -> shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        // getLong returns 0 when the key is absent, so a nonzero "last_run_time" shows the run
        // recorded its time.
        assertNotEquals(0, app.getSharedPreferences("com.yandex.metrica.configuration", Context.MODE_PRIVATE).getLong("last_run_time", 0));
    }

    @Test
    public void boundServiceTakesReportsThroughItsInterface() throws Exception {
        Intent intent = ServiceIntents.createBindIntent(app);
        // Robolectric does not start services on bind; mapping the bind intent to the binder from
        // MetricaService.onBind lets ServiceBinder connect to a real service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, MetricaService.class),
                Robolectric.setupService(MetricaService.class).onBind(intent));
        ServiceBinder binder = new ServiceBinder(app, new Handler(Looper.getMainLooper()));
        binder.bind();
        // The connection callback is posted to the main looper, so idle() must run it before
        // getService() returns the interface.
        shadowOf(Looper.getMainLooper()).idle();

        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            ReferrerInfo referrer = new ReferrerInfo("utm_source=store", 1700000000L, 1700000042L);
            // The referrer's bytes go in as the value of a type 6 report, followed by a type 11
            // report with no value.
            binder.getService().reportData(bundle(new Report().setValue(referrer.toBytes()).setType(6)));
            binder.getService().reportData(bundle(new Report().setType(11)));

            Await.until(() -> eventOfType(standIn, 6) != null);
            // The server holds the value as Base64 without line wraps; decoding and parsing must
            // give an equal ReferrerInfo, so the bytes pass through the service unchanged.
            assertEquals(referrer, ReferrerInfo.fromBytes(Base64.decode(eventOfType(standIn, 6).getString("value"), Base64.NO_WRAP)));
        }
    }

    /**
     * A service report carries both the Report fields and a CounterConfiguration for "bound-key"
     * in one Bundle, each writing its own keys into it.
     */
    private static Bundle bundle(Report report) {
        Bundle bundle = new Bundle();
        report.toBundle(bundle);
        new CounterConfiguration(YandexMetricaInternalConfig.newBuilder("bound-key").build()).toBundle(bundle);
        return bundle;
    }
}
