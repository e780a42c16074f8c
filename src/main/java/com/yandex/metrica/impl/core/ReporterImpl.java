/*
 * Reporter for one API key that pairs each call with an immediate call on its own InternalReporter
 * and a queued call on getReporter(). The InternalReporter is the one given to ReporterBase at
 * construction and is reached through the reporter field. The queued step runs later on the shared
 * executor with the same argument references.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.ReporterInternalConfig;
import com.yandex.metrica.UserInfo;

import java.util.Map;
import java.util.concurrent.Executor;

public class ReporterImpl extends ReporterBase<InternalReporter> implements IReporterInternal {

    /**
     * Hands ReporterBase a new InternalReporter, so each ReporterImpl has its own instance.
     */
    public ReporterImpl(Executor executor, Context c, String s) {
        super(executor, c, s, new InternalReporter());
    }

    public void updateConfig(final ReporterInternalConfig config) {
        // Only the config application is queued; unlike the other methods, nothing runs on the
        // caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                applyConfig(config);
            }
        });
    }

    @Override
    public void setUserInfo(final UserInfo userInfo) {
        // The synchronous call comes first, so anything it throws stops the method before the task
        // is queued.
        this.reporter.setUserInfo(userInfo);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().setUserInfo(userInfo);
            }
        });
    }

    @Override
    public void reportUserInfoEvent(final UserInfo userInfo) {
        this.reporter.reportUserInfoEvent(userInfo);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportUserInfoEvent(userInfo);
            }
        });
    }

    @Override
    public void sendEventsBuffer() {
        // Same two-step order: the local reporter first, then the queued call through
        // getReporter().
        reporter.sendEventsBuffer();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().sendEventsBuffer();
            }
        });
    }

    @Override
    public void putAppEnvironmentValue(final String key, final String value) {
        this.reporter.putAppEnvironmentValue(key, value);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().putAppEnvironmentValue(key, value);
            }
        });
    }

    @Override
    public void clearAppEnvironment() {
        reporter.clearAppEnvironment();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().clearAppEnvironment();
            }
        });
    }

    @Override
    public void reportStatboxEvent(final String eventName, final String jsonValue) {
        this.reporter.reportStatboxEvent(eventName, jsonValue);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportStatboxEvent(eventName, jsonValue);
            }
        });
    }

    @Override
    public void reportDiagnosticEvent(final String eventName, final String jsonValue) {
        this.reporter.reportDiagnosticEvent(eventName, jsonValue);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportDiagnosticEvent(eventName, jsonValue);
            }
        });
    }

    @Override
    public void reportDiagnosticEvent(final String eventName, final Map<String, Object> attributes) {
        ((InternalReporter) this.reporter).reportDiagnosticEvent(eventName, attributes);
        // The map overload reaches InternalReporter through a cast. The same map reference goes to
        // the queued task, so changes made to the map before the task runs are seen by it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportDiagnosticEvent(eventName, attributes);
            }
        });
    }

    @Override
    public void reportDiagnosticStatboxEvent(final String eventName, final String jsonValue) {
        // Follows the same order as the other methods: the immediate call on the local reporter,
        // then the task for getReporter().
        this.reporter.reportDiagnosticStatboxEvent(eventName, jsonValue);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportDiagnosticStatboxEvent(eventName, jsonValue);
            }
        });
    }


}
