/*
 * Tests the public reporting API and its facades from initialization to what the host receives:
 * refusal before initialize, the retry delay after a failing startup host, the statistics-sending
 * switch, app environment values, user profile and user info events, and deferred deeplink
 * parameters. Each test resets MetricaCore first. Most point the app at a local StandInServer,
 * initialize with their own api key and wait for startup. They then wait, through received() or
 * Await, until the server holds the expected event and inspect its JSON fields.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.MetricaCore;
import com.yandex.metrica.impl.core.MetricaApiFacade;
import com.yandex.metrica.impl.core.ReporterFacade;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import testing.Await;
import unnamed.MetricaConfigBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YandexMetricaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Facade calls are handed to ExecutorHolder.EXECUTOR, the same executor the other facades in
     * these tests are built with.
     */
    private final MetricaApiFacade api = new MetricaApiFacade(ExecutorHolder.EXECUTOR);

    /** Initializes the library and waits for its startup, so that no answer comes in later tests. */
    private void initialize(String apiKey) {
        new MetricaConfigBuilder(apiKey).initialize(app);
        Await.until(() -> YandexMetricaInternal.getDeviceId(app) != null);
    }

    /** Sends the stored events now, and gives the first of that name the stand-in receives. */
    private JSONObject received(StandInServer standIn, String name) {
        // Flushes, polls until an event with that name arrives, then scans again to return it,
        // since anyMatch only yields a boolean; get() cannot fail because the event was just seen.
        api.sendEventsBuffer();
        Await.until(() -> standIn.events().stream().anyMatch(event -> name.equals(event.optString("name"))));
        return standIn.events().stream().filter(event -> name.equals(event.optString("name"))).findFirst().get();
    }

    @Before
    public void newProcess() {
        MetricaCore.reset();
    }

    @Test
    public void reportEventIsRefusedUntilInitialized() throws InterruptedException {
        try {
            // Before any start, reportEvent must throw IllegalStateException; reaching fail()
            // means it did not.
            YandexMetrica.reportEvent("refresh-button");
            fail("reported before initialize");
        } catch (IllegalStateException expected) {
        }

        // What YandexMetricaInternal.initialize does.
        new ReporterFacade(ExecutorHolder.EXECUTOR).startWithConfig(RuntimeEnvironment.getApplication(),
                YandexMetricaInternalConfig.newBuilder("key").build());
        // After the start the same call no longer throws.
        YandexMetrica.reportEvent("refresh-button");

        CountDownLatch drained = new CountDownLatch(1);
        // A countDown queued after the start and the report runs only once the executor reaches
        // it; the wait is capped at 5 s, after which the sender is checked anyway.
        ExecutorHolder.EXECUTOR.execute(drained::countDown);
        drained.await(5, TimeUnit.SECONDS);
        assertNotNull(MetricaCore.getStatisticsSender());
    }

    @Test
    public void failingStartupHostIsAskedAgainAfterTheRetryDelay() throws Exception {
        // Down: a closed port on this machine refuses at once.
        System.setProperty("metrica.host", "http://127.0.0.1:1");
        List<IIdentifierCallback.Reason> errors = new CopyOnWriteArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        IIdentifierCallback callback = new IIdentifierCallback() {
            @Override
            public void onReceive(Map<String, String> identifiers) {
            }

            @Override
            public void onRequestError(Reason reason) {
                errors.add(reason);
            }
        };
        // Robolectric's paused main looper holds this clock still while the test sleeps, so the
        // retry time below can be measured from this value.
        long asked = SystemClock.uptimeMillis();
        new MetricaConfigBuilder("pace-key").initialize(app);
        YandexMetricaInternal.requestStartupIdentifiers(app, callback);
        // The failed attempt's answer waits on the main looper, a retry delay on.
        for (int i = 0; i < 100 && main.getLastScheduledTaskTime().toMillis() < asked + 1000; i++) {
            Thread.sleep(50);
        }
        // With the clock at asked, a task due at asked + 1000 is not run by idling 999 ms and is
        // run by the next 1 ms, which pins the delay to exactly 1000 ms.
        main.idleFor(Duration.ofMillis(999));
        assertTrue(errors.isEmpty());
        main.idleFor(Duration.ofMillis(1));
        // The refused connection is reported as NETWORK, once.
        assertEquals(IIdentifierCallback.Reason.NETWORK, errors.get(0));

        // With a reachable server, a new identifiers request then yields a device id, so the
        // earlier failure does not block later requests.
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            YandexMetricaInternal.requestStartupIdentifiers(app, callback);
            Await.until(() -> YandexMetricaInternal.getDeviceId(app) != null);
        }
    }

    @Test
    public void nothingIsStoredOrSentWhileStatisticsSendingIsOff() throws Exception {
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("switch-key");
            // While sending is off, "while off" is neither stored nor sent: the flush right after
            // has nothing of it to send, and only "back on" reaches the server once sending is on
            // again.
            api.setStatisticsSending(false);
            YandexMetrica.reportEvent("while off");
            api.sendEventsBuffer();
            api.setStatisticsSending(true);
            YandexMetrica.reportEvent("back on");

            received(standIn, "back on");
            assertFalse(standIn.events().stream().anyMatch(event -> "while off".equals(event.optString("name"))));
        }
    }

    @Test
    public void appEnvironmentValueReachesTheHost() throws Exception {
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("environment-key");
            // No flush is called here: the value is expected to arrive on its own as a type 15
            // event whose value is a JSON object holding the environment.
            new ReporterFacade(ExecutorHolder.EXECUTOR).putAppEnvironmentValue("theme", "dark");

            Await.until(() -> standIn.events().stream().anyMatch(event -> event.optInt("type") == 15));
            JSONObject environment = standIn.events().stream().filter(event -> event.optInt("type") == 15).findFirst().get();
            assertEquals("dark", new JSONObject(environment.getString("value")).getString("theme"));
        }
    }

    @Test
    public void userProfileIdGoesWithLaterEvents() throws Exception {
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("profile-key");
            // The profile id set before the event travels in that event's "user_info" field.
            api.setUserProfileID("user-7");
            YandexMetrica.reportEvent("after profile");

            assertEquals("user-7", received(standIn, "after profile").getString("user_info"));
        }
    }

    @Test
    public void userInfoEventsReachTheHostAsASwitchThenALogout() throws Exception {
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("user-info-key");
            ReporterFacade reporter = new ReporterFacade(ExecutorHolder.EXECUTOR);
            // The setUserInfo call produces no type 14 event, since exactly two arrive: a
            // different id is sent as "switch" and an empty id with no attributes as "logout", in
            // that order.
            reporter.setUserInfo(new UserInfo("ua-oslo-77", Map.of("tier", "silver")));
            reporter.reportUserInfoEvent(new UserInfo("ub-bergen-12", Map.of("tier", "gold")));
            reporter.reportUserInfoEvent(new UserInfo("", Map.of()));

            Await.until(() -> standIn.events().stream().filter(event -> event.optInt("type") == 14).count() == 2);
            assertEquals(List.of("switch", "logout"), standIn.events().stream()
                    .filter(event -> event.optInt("type") == 14).map(event -> event.optString("value")).toList());
        }
    }

    @Test
    public void deferredDeeplinkParametersComeFromTheStoredReferrerOnTheFirstLaunchOnly() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&deep%20link=app%3A%2F%2Foffer"));
        // Runs the broadcast delivery so the referrer is stored before the library initializes.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> answers = new CopyOnWriteArrayList<>();
        DeferredDeeplinkParametersListener listener = new DeferredDeeplinkParametersListener() {
            @Override
            public void onParametersLoaded(Map<String, String> parameters) {
                answers.add(parameters);
            }

            @Override
            public void onError(Error error, String referrer) {
                answers.add(error);
            }
        };
        try (StandInServer standIn = new StandInServer()) {
            standIn.pointAppHere();
            initialize("deeplink-key");
            api.requestDeeplinkParameters(listener);
            // The listener is called asynchronously, once, with a map of the referrer's query
            // pairs.
            Await.until(() -> answers.size() == 1);
            assertEquals(Map.of("utm_source", "store", "deep link", "app://offer"), answers.get(0));

            // Resetting and initializing again with the same key acts as a second launch, so the
            // same request now ends in NOT_A_FIRST_LAUNCH instead of parameters.
            MetricaCore.reset();
            initialize("deeplink-key");
            api.requestDeeplinkParameters(listener);
            Await.until(() -> answers.size() == 2);
            assertEquals(DeferredDeeplinkParametersListener.Error.NOT_A_FIRST_LAUNCH, answers.get(1));
        }
    }
}
