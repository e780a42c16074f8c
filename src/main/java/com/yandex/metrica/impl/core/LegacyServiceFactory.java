/*
 * Variant of DefaultServiceFactory whose service is a plain SessionComponent with a
 * ServiceConfigMerger, and whose service and command both use DefaultRetry. The inherited create
 * still caches controllers and wraps them in ProcessingComponent. createService and createCommand
 * delegate to the overridden builders.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.AppEnvironment;
import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.NetworkTaskQueue;

class LegacyServiceFactory extends DefaultServiceFactory {
    @Override
    public ReportListener createService(Context context, ReportConfig session, Config config, NetworkTaskQueue queue) {
        return buildService(context, session, config, queue);
    }

    @Override
    public ReportComponent createCommand(Context context, ReportConfig session, Config config, NetworkTaskQueue queue) {
        return buildCommand(context, session, config, queue);
    }

    @Override
    public SessionComponent buildService(Context context, ReportConfig reportConfig, Config config, NetworkTaskQueue queue) {
        // Built with the shared startup state, default executor options and service flags from the
        // app environment.
        return new SessionComponent<>(context, StartupState.getInstance(), queue, reportConfig, config, ExecutorHolder.DEFAULT_OPTIONS, new ServiceConfigMerger(AppEnvironment.getInstance().getServiceFlags()),
                new DefaultRetry());
    }

    @Override
    public CounterController buildCommand(Context context, ReportConfig reportConfig, Config config, NetworkTaskQueue queue) {
        return new CounterController<>(context, reportConfig, queue, config, StartupState.getInstance(), new DefaultRetry());
    }
}
