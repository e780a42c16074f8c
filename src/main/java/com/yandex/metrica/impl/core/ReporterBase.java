/*
 * Runs every IReporter call in two steps: a synchronous call on `reporter`, then a task on the
 * executor that repeats the call on the core's reporter for the API key. Each task looks that
 * reporter up when it runs, so the target is whatever the core holds at run time, not at queue
 * time. Config updates go through the same executor, so they are ordered with the report calls as
 * far as the executor keeps order.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.IReporter;
import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.impl.MetricaCore;

import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.UserProfile;

/**
 * A reporter for one API key. Each call is first checked by `reporter` on the caller's thread, so a
 * bad argument throws there and nothing is queued; then it is queued on the executor against the
 * core's live reporter for the key.
 */
public class ReporterBase<R extends IReporter> implements IReporter {

    /**
     * Every queued call and config update runs here, so ordering between them depends only on this
     * executor.
     */
    protected final Executor executor;
    protected final R reporter;
    private final Context context;
    private final String apiKey;

    public ReporterBase(Executor executor, Context context, String apiKey, R reporter) {
        this.executor = executor;
        this.context = context;
        this.apiKey = apiKey;
        this.reporter = reporter;
    }

    /**
     * Looked up on every call rather than cached, so a reporter the core creates or replaces later
     * is used by tasks that run after that.
     */
    IReporterInternal getReporter() {
        return MetricaCore.getInstance(context).getReporter(apiKey);
    }

    /**
     * Returns at once; activation runs on the executor in its order among the report tasks.
     */
    public void updateConfig(final ReporterConfig config) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                applyConfig(config);
            }
        });
    }

    void applyConfig(ReporterConfig config) {
        MetricaCore.getInstance(context).activateReporter(config);
    }

    @Override
    public void reportEvent(final String eventName, final Map<String, Object> attributes) {
        // The task captures the same references the caller passed. A map the caller changes after
        // this call is seen by the task as it stands when the task runs.
        reporter.reportEvent(eventName, attributes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportEvent(eventName, attributes);
            }
        });
    }

    @Override
    public void reportEvent(final String eventName) {
        reporter.reportEvent(eventName);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportEvent(eventName);
            }
        });
    }

    @Override
    public void reportEvent(final String eventName, final String jsonValue) {
        reporter.reportEvent(eventName, jsonValue);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportEvent(eventName, jsonValue);
            }
        });
    }

    @Override
    public void reportError(final String message, final Throwable error) {
        reporter.reportError(message, error);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportError(message, error);
            }
        });
    }

    @Override
    public void reportUnhandledException(final Throwable exception) {
        reporter.reportUnhandledException(exception);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportUnhandledException(exception);
            }
        });
    }

    /**
     * Session calls have no argument to check but still go through `reporter` first, like every
     * other method here.
     */
    @Override
    public void resumeSession() {
        reporter.resumeSession();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().resumeSession();
            }
        });
    }

    @Override
    public void pauseSession() {
        reporter.pauseSession();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().pauseSession();
            }
        });
    }

    @Override
    public void setUserProfileID(final String profileID) {
        // The profile id is passed on as given, including null; `reporter` and the core decide
        // whether it is accepted.
        reporter.setUserProfileID(profileID);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().setUserProfileID(profileID);
            }
        });
    }

    @Override
    public void reportUserProfile(final UserProfile userProfile) {
        reporter.reportUserProfile(userProfile);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportUserProfile(userProfile);
            }
        });
    }

    @Override
    public void reportRevenue(final Revenue revenue) {
        reporter.reportRevenue(revenue);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().reportRevenue(revenue);
            }
        });
    }

    /**
     * Flushing is queued like any other call, so when the executor runs tasks in order, events
     * queued before it reach the core first.
     */
    @Override
    public void sendEventsBuffer() {
        reporter.sendEventsBuffer();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().sendEventsBuffer();
            }
        });
    }

    @Override
    public void setStatisticsSending(final boolean enabled) {
        // The flag is a primitive, so the task sends the value given at call time.
        reporter.setStatisticsSending(enabled);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getReporter().setStatisticsSending(enabled);
            }
        });
    }
}
