/*
 * A process-wide singleton that ties the public API to the in-process service. initialize stores
 * the config, installs the crash handler once, builds the service wrapper and the main
 * StatisticsSender, attaches every known reporter to the service and asks for the startup
 * identifiers. Static methods guard the shared state with the class lock and instance methods with
 * the instance lock. Most static setters do nothing until initialize has finished. Startup answers
 * come back through a ResultReceiver on the main thread and are handed to the identifier callbacks
 * that are waiting.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.core.MetricaServiceCore;
import com.yandex.metrica.impl.core.SessionTracker;
import com.yandex.metrica.impl.core.StartupReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's state in the app's process: the config it was initialized with, a reporter per API
 * key, the app environment and the startup identifiers. "Activated" is set on the caller's thread
 * as soon as initialization is queued; "initialized" once the config is applied.
 */
public class MetricaCore {

    /**
     * Volatile, so that isActivated sees a markActivated call from any thread without taking the
     * class lock.
     */
    private static volatile boolean activated;
    /**
     * instance and initialized are read and written only inside synchronized static methods, or in
     * code that those methods call.
     */
    private static MetricaCore instance;
    private static boolean initialized;
    /**
     * Static, so that reporters created after setTrackingEnabled, even before initialize, start
     * with the chosen value.
     */
    private static boolean statisticsEnabled = true;
    private static Location location;

    private final Context context;
    /**
     * Keyed by API key. initialize puts the main reporter under the config's key and replaces any
     * reporter that getReporter made earlier for that key.
     */
    private final Map<String, StatisticsSender> reporters = new HashMap<String, StatisticsSender>();
    /**
     * An insertion-ordered mirror of the values sent as app environment events. getEnvironment
     * returns them in the order they were set.
     */
    private final Map<String, String> environment = new LinkedHashMap<String, String>();
    /**
     * Callbacks waiting for a startup answer. onStartupResult empties the list on every answer,
     * whether it succeeded or failed.
     */
    private final List<IIdentifierCallback> identifierCallbacks = new ArrayList<IIdentifierCallback>();
    private YandexMetricaInternalConfig config;
    private StatisticsSender mainReporter;
    private AsyncServiceWrapper service;
    private final ResultReceiver startupReceiver;
    private String deviceId;
    private String uuid;
    /**
     * Null until a successful startup answer arrives. getClids falls back to the config's clids
     * until then.
     */
    private Map<String, String> clids;
    private boolean dataSending = true;
    /**
     * Read by initialize and, at crash time, by the crash listener. Turning it off later stops
     * crash reports but does not remove the handler.
     */
    private boolean crashReporting = true;
    /**
     * Set by initialize from the launches preferences. It alone decides whether
     * requestDeferredDeeplinkParameters will parse the referrer.
     */
    private boolean firstLaunch;

    private MetricaCore(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        // Startup results reach the callbacks on the main thread.
        startupReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onStartupResult(resultCode, resultData);
            }
        };
    }

    public static synchronized MetricaCore getInstance(Context context) {
        // The first caller's context is the one kept; later calls ignore the context they pass.
        if (instance == null) {
            instance = new MetricaCore(context);
        }
        return instance;
    }

    public static synchronized MetricaCore getInstanceIfInitialized() {
        // Null both before initialize and after reset.
        return initialized ? instance : null;
    }

    public static synchronized MetricaCore getMainInstance() {
        return instance;
    }

    /**
     * Can run more than once. Each call replaces the config, the service and the main reporter and
     * sends a new startup request, while the crash handler is installed only once.
     */
    public static synchronized void initialize(Context context, YandexMetricaInternalConfig config) {
        MetricaCore core = getInstance(context);
        core.config = config;
        // The app's first launch is the first in which the library is initialized.
        SharedPreferences launches = context.getSharedPreferences("com.yandex.metrica.launches", Context.MODE_PRIVATE);
        // Read before it is written, so firstLaunch is true only for the first initialize ever run
        // on this app's data. A second initialize in the same process sees false.
        core.firstLaunch = !launches.getBoolean("launched", false);
        launches.edit().putBoolean("launched", true).apply();
        // The instanceof check keeps repeated initialize calls from wrapping one chain inside
        // another. setCrashReporting(false) before this call skips the install entirely.
        if (core.crashReporting && !(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandlerChain)) {
            installCrashHandler();
        }
        // The pulse service, when the config has a pulse config, follows the service's sessions.
        new StartupReporter(context).report(SessionTracker.getInstance(context), config, core.deviceId);
        // The service runs in this process, its calls on a thread of its own.
        core.service = new AsyncServiceWrapper(new MetricaServiceCore(context));
        core.mainReporter = new StatisticsSender(new CounterConfiguration(config));
        // Carries over any setTrackingEnabled call made before initialize.
        core.mainReporter.setStatisticsSending(statisticsEnabled);
        core.reporters.put(config.apiKey, core.mainReporter);
        // Attaching also flushes the reports that reporters made by getReporter before initialize
        // have queued, in their original order.
        for (StatisticsSender reporter : core.reporters.values()) {
            reporter.attachService(core.service);
        }
        // Sent after the attach, so the request goes straight to the service. The answer reaches
        // onStartupResult on the main thread.
        core.mainReporter.requestStartup(core.startupReceiver);
        // Set last, because getInstanceIfInitialized, getStatisticsSender and the environment
        // setters use mainReporter and service as soon as this flag is true.
        initialized = true;
    }

    /**
     * An uncaught exception is reported by the main reporter while crash reporting is on, and goes
     * on to the handler installed before once the service has stored it (or after 2 s), as that
     * handler may end the process.
     */
    private static void installCrashHandler() {
        // The chain wraps whatever default handler exists at the moment it is installed.
        ExceptionHandlerChain chain = new ExceptionHandlerChain(Thread.getDefaultUncaughtExceptionHandler());
        chain.addListener(new FilteredExceptionHandler() {
            @Override
            public void handle(Throwable exception) {
                // Looked up at crash time, so a crash before initialize finishes, or after reset,
                // sends no report.
                MetricaCore core = getInstanceIfInitialized();
                if (core != null && core.crashReporting) {
                    core.mainReporter.reportUnhandledException(exception);
                    core.service.await(2000);
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(chain);
    }

    /**
     * Forgets the core and its activation, as in a new process.
     */
    @VisibleForTesting
    public static synchronized void reset() {
        // Leaves the installed crash handler and statisticsEnabled as they are.
        activated = false;
        initialized = false;
        instance = null;
    }

    public static void markActivated() {
        activated = true;
    }

    public static boolean isActivated() {
        return activated;
    }

    public static synchronized boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public static synchronized StatisticsSender getStatisticsSender() {
        // Null until initialize has finished.
        return initialized ? instance.mainReporter : null;
    }

    public static synchronized void setLocation(Location location) {
        MetricaCore.location = location;
    }

    public static synchronized void setTrackingEnabled(boolean enabled) {
        // Stored for future reporters and applied at once to every existing one, whether or not
        // initialize has run.
        statisticsEnabled = enabled;
        if (instance != null) {
            for (StatisticsSender reporter : instance.reporters.values()) {
                reporter.setStatisticsSending(enabled);
            }
        }
    }

    public static synchronized void setEnvironmentValue(String key, String value) {
        // Before initialize the value is dropped, not queued for later.
        if (initialized) {
            instance.environment.put(key, value);
            instance.mainReporter.putAppEnvironmentValue(key, value);
        }
    }

    /**
     * Removes the key only while it still holds the given value.
     */
    public static synchronized void removeEnvironmentValue(String key, String value) {
        // For example, with a=1 stored, removeEnvironmentValue("a","2") changes nothing and sends
        // nothing. A match sends the key with a null value.
        if (initialized && instance.environment.remove(key, value)) {
            instance.mainReporter.putAppEnvironmentValue(key, null);
        }
    }

    public static synchronized void clearAppEnvironment() {
        if (initialized) {
            instance.environment.clear();
            instance.mainReporter.clearAppEnvironment();
        }
    }

    public synchronized Map<String, String> getEnvironment() {
        // Returns a copy, so callers can neither change the mirror nor see later changes to it.
        return new LinkedHashMap<String, String>(environment);
    }

    /**
     * Makes a reporter on demand for an unknown key. Before initialize there is no service, so it
     * queues its reports until initialize attaches it.
     */
    public synchronized IReporterInternal getReporter(String apiKey) {
        StatisticsSender reporter = reporters.get(apiKey);
        if (reporter == null) {
            reporter = new StatisticsSender(new CounterConfiguration(new ReporterConfig(apiKey)));
            reporter.setStatisticsSending(statisticsEnabled);
            if (service != null) {
                reporter.attachService(service);
            }
            reporters.put(apiKey, reporter);
        }
        return reporter;
    }

    public void activateReporter(ReporterConfig config) {
        // Uses only the config's API key.
        getReporter(config.apiKey);
    }

    public synchronized String getApiKey() {
        return config == null ? null : config.apiKey;
    }

    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized String getUuid() {
        return uuid;
    }

    /**
     * The clids of the startup answer; before it, the ones the app was initialized with.
     */
    public synchronized Map<String, String> getClids() {
        return clids != null ? clids : config == null ? null : config.clids;
    }

    /**
     * Answers at once when the identifiers are known; otherwise the callback waits for the answer
     * of a startup request.
     */
    public synchronized void requestIdentifiers(IIdentifierCallback callback) {
        // Both identifiers must be known. The callback then runs on the caller's thread while the
        // instance lock is held.
        if (deviceId != null && uuid != null) {
            callback.onReceive(getIdentifiers());
        } else {
            // Every waiting call sends a further startup request. Before initialize there is no
            // main reporter, so the callback waits for the request that initialize sends.
            identifierCallbacks.add(callback);
            if (mainReporter != null) {
                mainReporter.requestStartup(startupReceiver);
            }
        }
    }

    private Map<String, String> getIdentifiers() {
        Map<String, String> identifiers = new HashMap<String, String>();
        identifiers.put("yandex_mobile_metrica_device_id", deviceId);
        identifiers.put("yandex_mobile_metrica_uuid", uuid);
        return identifiers;
    }

    /**
     * The identifiers and clids of a startup answer, or why there is none, go to every waiting
     * callback.
     */
    @SuppressWarnings("unchecked")
    private void onStartupResult(int resultCode, Bundle resultData) {
        List<IIdentifierCallback> callbacks;
        Map<String, String> identifiers = null;
        synchronized (this) {
            // Any other code, such as ResultSender.CODE_ERROR, leaves the stored identifiers
            // unchanged, and each callback gets an error instead.
            if (resultCode == ResultSender.CODE_STARTUP) {
                deviceId = resultData.getString("device_id");
                uuid = resultData.getString("uuid");
                clids = (Map<String, String>) resultData.getSerializable("clids");
                identifiers = getIdentifiers();
            }
            // The waiting list is copied and cleared under the lock, but the callbacks run outside
            // it. A callback can therefore call requestIdentifiers again and queue itself for the
            // next answer without being cleared by this one.
            callbacks = new ArrayList<IIdentifierCallback>(identifierCallbacks);
            identifierCallbacks.clear();
        }
        for (IIdentifierCallback callback : callbacks) {
            if (identifiers != null) {
                callback.onReceive(identifiers);
            } else {
                // The error name that ResultSender wrote is turned into a Reason with valueOf, so
                // it must match a Reason constant exactly.
                callback.onRequestError(IIdentifierCallback.Reason.valueOf(resultData.getString("error")));
            }
        }
    }

    public void requestDeviceId(final AppMetricaDeviceIDListener listener) {
        requestIdentifiers(new IIdentifierCallback() {
            @Override
            public void onReceive(Map<String, String> identifiers) {
                listener.onLoaded(identifiers.get("yandex_mobile_metrica_device_id"));
            }

            @Override
            public void onRequestError(Reason reason) {
                listener.onError(reason);
            }
        });
    }

    /**
     * On the app's first launch, the parameters of the install referrer the library stored
     * ("name=value&..."); on later launches, or with no referrer or one that does not parse, the
     * error that says why.
     */
    public void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
        // Read before the first-launch check, so every error can still pass the raw referrer to
        // the listener.
        String referrer = ReferrerStorage.get(context).getReferrer();
        if (!firstLaunch) {
            listener.onError(DeferredDeeplinkParametersListener.Error.NOT_A_FIRST_LAUNCH, referrer);
            return;
        }
        if (TextUtils.isEmpty(referrer)) {
            listener.onError(DeferredDeeplinkParametersListener.Error.UNKNOWN, referrer);
            return;
        }
        Map<String, String> parameters = new HashMap<String, String>();
        for (String parameter : referrer.split("&")) {
            int separator = parameter.indexOf('=');
            // A part with no '=' or with '=' first is rejected. For example, "a=1&b" fails on "b"
            // and "a=1&=2" fails on "=2", while "a=" maps a to an empty string. split drops
            // trailing empty parts, so "a=1&" parses as one pair.
            if (separator <= 0) {
                listener.onError(DeferredDeeplinkParametersListener.Error.PARSE_ERROR, referrer);
                return;
            }
            // Names and values are URL-decoded, and a repeated name keeps its last value:
            // "x=1&x=2" gives x=2.
            parameters.put(Uri.decode(parameter.substring(0, separator)), Uri.decode(parameter.substring(separator + 1)));
        }
        listener.onParametersLoaded(parameters);
    }

    public synchronized void setDataSending(boolean enabled) {
        dataSending = enabled;
    }

    public synchronized void setCrashReporting(boolean enabled) {
        // Takes effect at the next crash, through the listener. It neither installs nor removes
        // the handler.
        crashReporting = enabled;
    }
}
