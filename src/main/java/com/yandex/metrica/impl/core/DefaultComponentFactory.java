/*
 * Creates the service and command objects for a component key, with a referrer-sending controller
 * as the service. create looks up or builds a shared controller in the weak cache under a report
 * config made from the key's API key and package name. It passes a controller factory that calls
 * back into this class, then wraps the controller in a ServiceComponent. createService and
 * createCommand just delegate to the typed builders.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.AppEnvironment;
import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.NetworkTaskQueue;

class DefaultComponentFactory implements ComponentFactory, ServiceComponentFactory {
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
                new ComponentControllerFactory<SendReferrerController>(this));
        return new ServiceComponent(context, controller);
    }

    public SendReferrerController buildService(Context context, ReportConfig reportConfig, Config config, NetworkTaskQueue queue) {
        // Uses the shared startup state, default executor options, and the referrer source and
        // service flags from the app environment.
        return new SendReferrerController(context, StartupState.getInstance(), queue, reportConfig, config, ExecutorHolder.DEFAULT_OPTIONS, AppEnvironment.getInstance().getReferrerSource(context),
                AppEnvironment.getInstance().getServiceFlags());
    }

    public CounterController<ServiceComponent> buildCommand(Context context, ReportConfig reportConfig, Config config, NetworkTaskQueue queue) {
        // Commands get a NoopRetry and the shared startup state.
        return new CounterController<ServiceComponent>(context, reportConfig, queue, config, StartupState.getInstance(), new NoopRetry());
    }
}
