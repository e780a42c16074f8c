/*
 * Every public call ends in the synchronized five-argument send. It builds a Report stamped with
 * the default locale, writes it and the CounterConfiguration into one Bundle, and either queues
 * the bundle or hands it to the service. send and attachService hold the same lock, so queued
 * bundles always go out before any newer one. Delivery failures are logged and the bundle is
 * dropped; nothing is retried.
 */
package com.yandex.metrica.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.UserInfo;
import com.yandex.metrica.impl.InternalEvents.EventType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.UserProfile;

/**
 * The reporter behind one API key on the library's executor: each call becomes a Report that goes,
 * with the key's CounterConfiguration, to the service as a Bundle. Reports made before a service
 * is attached wait, in order, until it is. Once a user profile id is set, every report carries it
 * as its user info; the user info calls carry their whole UserInfo there instead.
 */
public class StatisticsSender implements IReporterInternal {

    /**
     * Written into each bundle at send time, so a setStatisticsSending call affects only reports
     * made after it.
     */
    private final CounterConfiguration configuration;
    /**
     * Bundles made before attachService, kept in creation order and cleared once delivered.
     */
    private final List<Bundle> pending = new ArrayList<Bundle>();
    /**
     * Null until attachService is called. A later attach replaces the service.
     */
    private MetricaServiceApi service;
    /**
     * The key that setSessionExtraValue sends under. It stays null until a name is given.
     */
    private String sessionExtraName;
    /**
     * Once set, it is sent as the user info of every report made through the three-argument send
     * and of the startup request.
     */
    private String userProfileId;

    public StatisticsSender(CounterConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Flushes the queued bundles in the order they were made, under the lock that send also takes,
     * so no new report can slip in ahead of them.
     */
    public synchronized void attachService(MetricaServiceApi service) {
        this.service = service;
        for (Bundle bundle : pending) {
            deliver(bundle);
        }
        pending.clear();
    }

    private void send(EventType type, String name, String value) {
        send(configuration, type, name, value, userProfileId);
    }

    private synchronized void send(CounterConfiguration configuration, EventType type, String name, String value,
                                   String userInfo) {
        // The locale is read when the report is made, not when it is delivered.
        Report report = new Report().withEventType(type.getValue()).setName(name).setValue(value)
                .setLocale(Locale.getDefault().toString()).setUserInfo(userInfo);
        Bundle bundle = new Bundle();
        report.toBundle(bundle);
        configuration.toBundle(bundle);
        if (service == null) {
            pending.add(bundle);
        } else {
            deliver(bundle);
        }
    }

    private void deliver(Bundle bundle) {
        try {
            // Any exception is caught and logged. A failed bundle neither stops the flush in
            // attachService nor reaches the caller, and it is not kept.
            service.reportBundle(bundle);
        } catch (Exception e) {
            Log.w("StatisticsSender", "Report not delivered", e);
        }
    }

    private static String toJson(Map<String, ?> map) {
        // A null map gives a null value rather than "{}".
        return map == null ? null : new JSONObject(map).toString();
    }

    /** The user info state that UserInfoConverter.parse reads. */
    private static String toState(UserInfo info) {
        Map<String, Object> state = new HashMap<String, Object>();
        state.put("user_id", info.getUserId());
        state.put("options", info.getOptions());
        return toJson(state);
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> attributes) {
        send(EventType.EVENT_TYPE_REGULAR, eventName, toJson(attributes));
    }

    @Override
    public void reportEvent(String eventName) {
        send(EventType.EVENT_TYPE_REGULAR, eventName, null);
    }

    @Override
    public void reportEvent(String eventName, String jsonValue) {
        send(EventType.EVENT_TYPE_REGULAR, eventName, jsonValue);
    }

    public void reportCustomEvent(int type, String eventName, String value, Map<String, String> attributes) {
        // The integer goes through fromValue, so an unknown code is sent as -1,
        // EVENT_TYPE_UNDEFINED. When attributes are given, their JSON replaces value.
        send(EventType.fromValue(type), eventName, attributes == null ? value : toJson(attributes));
    }

    @Override
    public void reportError(String message, Throwable error) {
        // The message becomes the report name. A null error gives a null value.
        send(EventType.EVENT_TYPE_EXCEPTION_USER, message, error == null ? null : Log.getStackTraceString(error));
    }

    @Override
    public void reportUnhandledException(Throwable exception) {
        // The name is exception.toString(), for example "java.lang.IllegalStateException: boom",
        // and the value is the full stack trace.
        send(EventType.EVENT_TYPE_EXCEPTION_UNHANDLED, exception.toString(), Log.getStackTraceString(exception));
    }

    @Override
    public void resumeSession() {
        // A session starts as EVENT_TYPE_START, with no name or value.
        send(EventType.EVENT_TYPE_START, null, null);
    }

    @Override
    public void pauseSession() {
        // A pause is sent as EVENT_TYPE_UPDATE_FOREGROUND_TIME, with no name or value.
        send(EventType.EVENT_TYPE_UPDATE_FOREGROUND_TIME, null, null);
    }

    public void resumeSession(Activity activity) {
        // The activity is not used: every activity resumes the same session.
        resumeSession();
    }

    public void pauseSession(Activity activity) {
        pauseSession();
    }

    /**
     * A destroyed activity is no longer in the foreground.
     */
    public void reportActivityDeleted(Activity activity) {
        pauseSession();
    }

    public void enableActivityTracking(Application application) {
        // Only resume and pause are forwarded. The other lifecycle callbacks do nothing, and
        // onActivityDestroyed does not call reportActivityDeleted.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumeSession(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                pauseSession(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * A session extra is an app environment value: the name is given first, then its value.
     */
    public void setSessionExtra(String name) {
        setSessionExtraName(name);
    }

    public void setSessionExtraName(String name) {
        sessionExtraName = name;
    }

    public void setSessionExtraValue(String value) {
        // Sends an app environment update whose key is the name last passed to
        // setSessionExtraName.
        putAppEnvironmentValue(sessionExtraName, value);
    }

    @Override
    public void setUserProfileID(String profileID) {
        // Set before sending, so the SET_USER_PROFILE_ID report itself carries the new id as its
        // user info.
        userProfileId = profileID;
        send(EventType.EVENT_TYPE_SET_USER_PROFILE_ID, null, null);
    }

    @Override
    public void reportUserProfile(UserProfile userProfile) {
        // The profile's attributes become the JSON value. The report has no name.
        send(EventType.EVENT_TYPE_SEND_USER_PROFILE, null, toJson(userProfile.getAttributes()));
    }

    @Override
    public void reportRevenue(Revenue revenue) {
        // The five revenue fields become one JSON object value. The key order in the output is not
        // fixed, because the map is a HashMap.
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("price", revenue.price);
        values.put("currency", revenue.currency);
        values.put("quantity", revenue.quantity);
        values.put("product_id", revenue.productId);
        values.put("payload", revenue.payload);
        send(EventType.EVENT_TYPE_SEND_REVENUE_EVENT, null, toJson(values));
    }

    /**
     * Asks the service for the startup identifiers; they, or why there are none, come to the
     * receiver.
     */
    public void requestStartup(ResultReceiver receiver) {
        // Sent with the configuration that configuration.forCommands(receiver) returns, not the
        // plain one. Like any report, it is queued until a service is attached.
        send(configuration.forCommands(receiver), EventType.EVENT_TYPE_STARTUP, null, null, userProfileId);
    }

    @Override
    public void sendEventsBuffer() {
        send(EventType.EVENT_TYPE_PURGE_BUFFER, null, null);
    }

    @Override
    public void setStatisticsSending(boolean enabled) {
        // Bundles already queued keep the value they were made with.
        configuration.setStatisticsSendingEnabled(enabled);
    }

    @Override
    public void reportDiagnosticStatboxEvent(String name, String value) {
        send(EventType.EVENT_TYPE_DIAGNOSTIC_STATBOX, name, value);
    }

    @Override
    public void reportStatboxEvent(String name, String value) {
        send(EventType.EVENT_TYPE_STATBOX, name, value);
    }

    @Override
    public void reportDiagnosticEvent(String name, String value) {
        send(EventType.EVENT_TYPE_DIAGNOSTIC, name, value);
    }

    @Override
    public void reportDiagnosticEvent(String name, Map<String, Object> attributes) {
        send(EventType.EVENT_TYPE_DIAGNOSTIC, name, toJson(attributes));
    }

    @Override
    public void setUserInfo(UserInfo info) {
        // Here the user info is the state JSON, not the profile id, and the value is the user id.
        // A user "u1" gives the value "u1" and user info holding "user_id":"u1" along with the
        // options.
        send(configuration, EventType.EVENT_TYPE_SET_USER_INFO, null, info.getUserId(), toState(info));
    }

    @Override
    public void reportUserInfoEvent(UserInfo info) {
        // Built the same way as setUserInfo, but sent as EVENT_TYPE_REPORT_USER_INFO.
        send(configuration, EventType.EVENT_TYPE_REPORT_USER_INFO, null, info.getUserId(), toState(info));
    }

    @Override
    public void putAppEnvironmentValue(String key, String value) {
        // A one-entry map, so each call sends an update for exactly one key.
        Map<String, String> pair = new HashMap<String, String>();
        pair.put(key, value);
        send(EventType.EVENT_TYPE_APP_ENVIRONMENT_UPDATED, null, toJson(pair));
    }

    @Override
    public void clearAppEnvironment() {
        // Clears the environment on the service side with one event that has no name or value.
        // MetricaCore clears its own mirror separately.
        send(EventType.EVENT_TYPE_APP_ENVIRONMENT_CLEARED, null, null);
    }
}
