/*
 * Builds a session controller as the service and wraps cached controllers in ProcessingComponent.
 * create keys the weak cache by a report config of the key's API key and package name. Components
 * with the same key therefore share one controller while it is still reachable and not stopped.
 * createService and createCommand delegate to buildService and buildCommand, which subclasses
 * override.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.AppEnvironment;
import com.yandex.metrica.impl.NetworkTaskQueue;

public class DefaultServiceFactory implements ComponentFactory, ServiceComponentFactory {

    @Override
    public ReportListener createService(Context context, ReportConfig session, Config config, NetworkTaskQueue queue) {
        return buildService(context, session, config, queue);
    }

    @Override
    public ReportComponent createCommand(Context context, ReportConfig session, Config config, NetworkTaskQueue queue) {
        return buildCommand(context, session, config, queue);
    }

    @Override
    public Component create(Context context, WeakCache cache, ComponentKey session, Config config) {
        ComponentController controller = cache.getOrCreate(new ReportConfig(session.getApiKey(), session.getPackageName()), config,
                new ComponentControllerFactory<SessionComponent<ProcessingComponent>>(this));
        return new ProcessingComponent(context, controller);
    }

    public SessionComponent<ProcessingComponent> buildService(Context context, ReportConfig reportConfig, Config config, NetworkTaskQueue queue) {
        // The SessionController is returned as a SessionComponent, built with service flags from
        // the app environment.
        return new SessionController(context, reportConfig, queue, config,
                AppEnvironment.getInstance().getServiceFlags());
    }

    public CounterController buildCommand(Context context, ReportConfig reportConfig, Config config, NetworkTaskQueue queue) {
        // Commands get a NoopRetry and the shared startup state.
        return new CounterController<ProcessingComponent>(context, reportConfig, queue, config, StartupState.getInstance(), new NoopRetry());
    }
}
