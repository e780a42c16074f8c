/*
 * Public entry point that turns each API call into checks on the caller's thread followed by a
 * task queued on the shared executor. Most methods first run the inherited validator, then the
 * matching ApiCallValidator method with the same arguments, and only then queue work for the
 * statistics sender or the main instance. As a result, a check that throws stops the call before
 * anything is queued. Reporters for other API keys come from the ReporterCache passed to the
 * superclass, one per key, each wrapping a new PublicReporter. setLocation and
 * setStatisticsSending skip both checks and only queue.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.IReporter;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.UserProfile;

public final class MetricaApiFacade extends ServiceFacade<ReporterBase<PublicReporter>> {
    
    /**
     * Receives each public call's arguments on the caller's thread before the matching task is
     * queued; the methods pick its overloads by argument shape.
     */
    private ApiCallValidator sessionController = new ApiCallValidator();

    public MetricaApiFacade(Executor executor) {
        // The anonymous cache builds a ReporterBase around a new PublicReporter for each API key
        // it has not seen before.
        super(new MetricaFacade(), executor, new ReporterCache<ReporterBase<PublicReporter>>(executor) {
            @Override
            protected ReporterBase<PublicReporter> create(Executor executor, Context context, String apiKey) {
                return new ReporterBase<PublicReporter>(executor, context, apiKey, new PublicReporter());
            }
        });
    }

    /**
     * The public config is converted to the internal one on the executor, inside the queued task.
     * markActivated then runs immediately on the caller's thread.
     */
    public void startWithConfig(final Context context, final YandexMetricaConfig config) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().initialize(context, YandexMetricaInternalConfig.from(config));
            }
        });
        getMetricaFacade().markActivated();
    }

    public void sendEventsBuffer() {
        // Order matters: general validation, then the argument check, then the queued send. If
        // either check throws, execute is never reached and no task is queued.
        getValidator().validate();
        sessionController.sendEventsBuffer();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().sendEventsBuffer();
            }
        });
    }

    public void resumeSession(final Activity activity) {
        getValidator().validate();
        sessionController.resumeSession();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The task holds the Activity reference until the executor runs it.
                getMetricaFacade().getStatisticsSender().resumeSession(activity);
            }
        });
    }

    public void pauseSession(final Activity activity) {
        getValidator().validate();
        sessionController.pauseSession();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().pauseSession(activity);
            }
        });
    }

    public void enableActivityTracking(final Application activity) {
        getValidator().validate();
        // Despite its name, the argument is the Application, and it reaches the sender unchanged.
        sessionController.enableActivityTracking(activity);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().enableActivityTracking(activity);
            }
        });
    }

    public void reportEvent(final String event) {
        getValidator().validate();
        sessionController.reportEvent(event);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportEvent(event);
            }
        });
    }

    public void reportEventWithValue(final String event, final String value) {
        getValidator().validate();
        // The value variant is checked through the two-argument reportEvent overload of the
        // validator.
        sessionController.reportEvent(event, value);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportEvent(event, value);
            }
        });
    }

    public void reportEventWithAttributes(final String event, final Map<String, Object> attributes) {
        getValidator().validate();
        sessionController.reportEvent(event, attributes);
        // The entry set is copied into a list on the caller's thread, so which entries get sent is
        // fixed at call time. A null map stays null at this point.
        final List<Map.Entry<String, Object>> entries = attributes == null ? null : new ArrayList<Map.Entry<String, Object>>(attributes.entrySet());
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The map is rebuilt as a LinkedHashMap in the order of the snapshot, so entries
                // a=1, b=2 arrive as {a=1, b=2}. With null attributes the sender receives an empty
                // map, not null.
                final Map<String, Object> attributesCopy = new LinkedHashMap<String, Object>();
                if (entries != null) {
                    for (Map.Entry<String, Object> entry : entries) {
                        attributesCopy.put(entry.getKey(), entry.getValue());
                    }
                }
                getMetricaFacade().getStatisticsSender().reportEvent(event, attributesCopy);
            }
        });
    }

    public void reportError(final String message, final Throwable error) {
        getValidator().validate();
        // The message and the throwable are both checked first, and the same Throwable reference
        // is what reaches the sender.
        sessionController.reportError(message, error);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportError(message, error);
            }
        });
    }

    public void reportUnhandledException(final Throwable exception) {
        getValidator().validate();
        sessionController.reportUnhandledException(exception);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportUnhandledException(exception);
            }
        });
    }

    public void setSessionExtra(final String key) {
        getValidator().validate();
        // A single string is checked and forwarded here; the Name and Value variants below follow
        // the same three steps with their own validator and sender methods.
        sessionController.setSessionExtra(key);

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().setSessionExtra(key);
            }
        });
    }

    public void reportActivityDeleted(final Activity activity) {
        getValidator().validate();
        sessionController.reportActivityDeleted(activity);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportActivityDeleted(activity);
            }
        });
    }

    public void setSessionExtraName(final String key) {
        getValidator().validate();
        sessionController.setSessionExtraName(key);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().setSessionExtraName(key);
            }
        });
    }

    public void setSessionExtraValue(final String key) {
        getValidator().validate();
        sessionController.setSessionExtraValue(key);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().setSessionExtraValue(key);
            }
        });
    }

    public void setUserProfileID(final String userProfileID) {
        getValidator().validate();
        sessionController.setUserProfileID(userProfileID);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().setUserProfileID(userProfileID);
            }
        });
    }

    public void reportUserProfile(final UserProfile userProfile) {
        getValidator().validate();
        sessionController.reportUserProfile(userProfile);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportUserProfile(userProfile);
            }
        });
    }

    public void reportRevenue(final Revenue revenue) {
        getValidator().validate();
        sessionController.reportRevenue(revenue);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportRevenue(revenue);
            }
        });
    }

    public void requestDeeplinkParameters(final DeferredDeeplinkParametersListener deeplinkParametersListener) {
        getValidator().validate();
        sessionController.requestDeeplinkParameters(deeplinkParametersListener);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Deep-link and device-id requests go to getMainInstance rather than the
                // statistics sender. The listener is handed over only when the task runs.
                getMetricaFacade().getMainInstance().requestDeferredDeeplinkParameters(deeplinkParametersListener);
            }
        });
    }

    public void requestDeviceId(final AppMetricaDeviceIDListener deviceIDListener) {
        getValidator().validate();
        sessionController.requestDeviceId(deviceIDListener);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getMainInstance().requestDeviceId(deviceIDListener);
            }
        });
    }

    public IReporter createReporter(Context context, String apiKey){
        // No inherited validation happens here. initReporter gets the same context and key, and
        // then the cache returns the reporter for this key, creating it on this thread the first
        // time.
        sessionController.initReporter(context, apiKey);
        return getCache().getOrCreate(context, apiKey);
    }

    public void activateReporter(Context context, ReporterConfig config) {
        sessionController.activateReporter(context, config);
        // The reporter for config.apiKey is fetched or created before updateConfig. A key that was
        // never passed to createReporter therefore still gets a reporter.
        ReporterBase<PublicReporter> reporter = getCache().getOrCreate(context, config.apiKey);
        reporter.updateConfig(config);
    }


    public void setLocation(final Location location) {
        // The location is queued as given, with no validation and no argument check.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().setLocation(location);
            }
        });
    }

    public void setStatisticsSending(final boolean enabled) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The flag goes through the core's static tracking switch, with no check on either
                // thread.
                getMetricaFacade().setTrackingEnabled(enabled);
            }
        });
    }

    public void setDataSending(final Context context, final boolean enabled) {
        // Only the context is checked. The flag is applied later on the executor, through the core
        // instance for that context.
        sessionController.enableDataSending(context);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().setDataSending(context, enabled);
            }
        });
    }

    public void setCrashReporting(final Context context, final boolean enabled) {
        // Follows the same pattern as setDataSending: the context is checked here, and the crash
        // flag is set on the executor through the instance for that context.
        sessionController.enableCrashReporting(context);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().setCrashReporting(context, enabled);
            }
        });
    }

}
