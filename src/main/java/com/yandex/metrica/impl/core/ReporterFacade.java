/*
 * Entry point that mirrors MetricaApiFacade for internal reporting. Each reporting call is
 * validated, then passed with the same arguments to a local InternalReporter on the caller's
 * thread, and then queued for the statistics sender or the core. Reporters for separate API keys
 * come from a ReporterCache that builds ReporterImpl objects. startWithConfig here takes a config
 * that is already internal, so no conversion is queued. The getters at the end read the main
 * instance on the caller's thread and return null while there is none.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.UserInfo;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.Map;
import java.util.concurrent.Executor;

public class ReporterFacade extends ServiceFacade<ReporterImpl> {
    
    /**
     * Receives each reporting call's arguments on the caller's thread, before the matching task is
     * queued.
     */
    private InternalReporter internalReporter = new InternalReporter();
    
    public ReporterFacade(Executor executor) {
        super(new MetricaFacade(), executor, new ReporterCache<ReporterImpl>(executor) {
            @Override
            protected ReporterImpl create(Executor executor, Context context, String apiKey) {
                // Delegates to createReporter, which builds a plain ReporterImpl from the
                // executor, context and key.
                return createReporter(executor, context, apiKey);
            }
            protected ReporterImpl createReporter(Executor executor, Context context, String apiKey) {
                return new ReporterImpl(executor, context, apiKey);
            }
        });
    }

    public void sendStartup(final Context context) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Only resolves the core instance for the context on the executor; the returned
                // instance is not used.
                getMetricaFacade().getInstance(context);
            }
        });
    }

    public void requestIdentifiers(final Context context, final IIdentifierCallback callback) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getInstance(context).requestIdentifiers(callback);
            }
        });
    }

    public void activateReporter(Context context, ReporterInternalConfig config) {
        // Creates the reporter for config.apiKey if needed, then hands the config to
        // ReporterImpl.updateConfig, which queues its application.
        ReporterImpl reporter = getCache().getOrCreate(context, config.apiKey);
        reporter.updateConfig(config);
    }

    public IReporterInternal getReporter(Context context, String apiKey) {
        // Repeated calls with the same key return the same cached ReporterImpl.
        return getCache().getOrCreate(context, apiKey);
    }
    
    /**
     * Initialization is queued, while markActivated runs on the caller's thread right after
     * queuing, so calls made right after this one already pass validation.
     */
    public void startWithConfig(final Context context, final YandexMetricaInternalConfig config) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().initialize(context, config);
            }
        });
        getMetricaFacade().markActivated();
    }

    public void reportDiagnosticEventMap(final String eventName, final Map<String, Object> attributes) {
        // The validator runs first, then the InternalReporter call, then the queued task. The same
        // attributes map reference goes to both calls, with no copy taken.
        getValidator().validate();
        internalReporter.reportDiagnosticEvent(eventName, attributes);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportDiagnosticEvent(eventName, attributes);
            }
        });
    }

    public void reportStatboxEvent(final String eventName, final String jsonValue) {
        getValidator().validate();
        // A JSON value is passed through as a plain string; nothing here parses it.
        internalReporter.reportStatboxEvent(eventName, jsonValue);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportStatboxEvent(eventName, jsonValue);
            }
        });

    }

    public void reportUserInfoEvent(final UserInfo userInfo) {
        getValidator().validate();
        internalReporter.reportUserInfoEvent(userInfo);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportUserInfoEvent(userInfo);
            }
        });

    }

    public void reportDiagnosticEvent(final String eventName, final String jsonValue) {
        getValidator().validate();
        internalReporter.reportDiagnosticEvent(eventName, jsonValue);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportDiagnosticEvent(eventName, jsonValue);
            }
        });
    }

    public void setUserInfo(final UserInfo userInfo) {
        // If the validator throws, neither the InternalReporter nor the sender sees the user info.
        getValidator().validate();
        internalReporter.setUserInfo(userInfo);
        
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().setUserInfo(userInfo);
            }
        });
    }

    public void reportDiagnosticStatboxEvent(final String eventName, final String jsonValue) {
        getValidator().validate();
        internalReporter.reportDiagnosticStatboxEvent(eventName, jsonValue);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().reportDiagnosticStatboxEvent(eventName, jsonValue);
            }
        });
    }

    public void putAppEnvironmentValue(final String key, final String value) {
        // Unlike the reporting methods, this does not call getValidator().validate() before
        // passing the pair on.
        internalReporter.putAppEnvironmentValue(key, value);
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().setEnvironmentValue(key, value);
            }
        });
    }

    public void sendEventsBuffer() {
        getValidator().validate();
        internalReporter.sendEventsBuffer();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().getStatisticsSender().sendEventsBuffer();
            }
        });
    }

    public void removeAppEnvironmentValue(final String key, final String value) {
        // Queued straight to the core, with neither validation nor an InternalReporter call on the
        // caller's thread.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().removeEnvironmentValue(key, value);
            }
        });

    }

    /**
     * internalReporter is cleared on the caller's thread. The queued step clears the core's app
     * environment.
     */
    public void clearAppEnvironment() {
        internalReporter.clearAppEnvironment();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getMetricaFacade().clearAppEnvironment();
            }
        });
    }

    public String getApiKey() {
        // Each of these getters returns null while getMainInstance is null; otherwise it reads the
        // value from the main instance on the caller's thread.
        return getMetricaFacade().getMainInstance() == null ? null : getMetricaFacade().getMainInstance().getApiKey();
    }

    public String getDeviceId() {
        return getMetricaFacade().getMainInstance() == null ? null : getMetricaFacade().getMainInstance().getDeviceId();
    }

    public Map<String, String> getEnvironment() {
        return getMetricaFacade().getMainInstance() == null ? null : getMetricaFacade().getMainInstance().getEnvironment();
    }

}
