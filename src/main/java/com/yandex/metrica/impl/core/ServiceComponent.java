/*
 * A managed component listener that also toggles diagnostics and tracks sessions. The constructor
 * registers with the diagnostics store and starts the session tracker, and stop undoes both after
 * the base stop. Each event sets diagnostics on or off from the counter configuration, pushes the
 * config for non-internal events, then dispatches the report.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.Report;

public class ServiceComponent extends ManagedComponentListener {

    private final DiagnosticsStore diagnosticsStore;
    private final SessionTracker sessionTracker;

    ServiceComponent(Context context, ComponentController controller) {
        this(context, controller, DiagnosticsStore.getInstance(context), SessionTracker.getInstance(context));
    }

    @VisibleForTesting
    ServiceComponent(Context context, ComponentController controller, DiagnosticsStore diagnosticsStore, SessionTracker sessionTracker) {
        super(context, controller);
        this.diagnosticsStore = diagnosticsStore;
        // Registration happens in the constructor, so each instance stays registered until stop is
        // called.
        this.diagnosticsStore.register(this);
        this.sessionTracker = sessionTracker;
        this.sessionTracker.start();
    }

    @Override
    protected void handleEvent(Report event, Config config) {
        // The diagnostics flag is read with true as its default, so diagnostics stay on unless the
        // config turns them off.
        setDiagnosticsEnabled(
                BoolUtils.valueOrDefault(config.getCounterConfiguration().getDiagnosticsEnabled(), true)
        );

        if (!InternalEvents.isInternalEvent(event.getType())) {
            getComponent().setConfig(config);
        }

        getComponent().dispatchReport(event);
    }

    @VisibleForTesting
    void setDiagnosticsEnabled(boolean enabled) {
        diagnosticsStore.setEnabled(enabled);
    }

    @Override
    public void stop() {
        super.stop();
        diagnosticsStore.unregister(this);
        sessionTracker.stop();
    }
}
