/*
 * Session component for processing that uses the restricted merger, so the main-sending flag can
 * switch its sending off. It runs with the startup state singleton, the default executor options
 * and a no-op retry. After each config update it records the statistics-sending setting in the
 * flags under this session's API key.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.ServiceFlags;

public class SessionController extends SessionComponent<ProcessingComponent> {

    private final ServiceFlags storage;
    private final String apiKey;

    public SessionController(
            final Context context,
            final ReportConfig session,
            final NetworkTaskQueue sessionStorage,
            final Config config,
            final ServiceFlags flags
    ) {
        super(
                context,
                StartupState.getInstance(),
                sessionStorage,
                session,
                config,
                ExecutorHolder.DEFAULT_OPTIONS,
                new RestrictedConfigMerger(flags),
                new NoopRetry()
        );
        // Read once, so later updates keep writing under the key the session had at construction.
        apiKey = session.getApiKey();
        storage = flags;
    }

    @Override
    public synchronized void updateConfig(Config config) {
        super.updateConfig(config);
        storage.setReporterSendingEnabled(apiKey, config.getCounterConfiguration().isStatisticsSendingEnabled());
    }
}
