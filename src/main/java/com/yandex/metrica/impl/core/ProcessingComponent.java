/*
 * Forwards each report to the managed component, first pushing the config unless the event is
 * internal.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.Report;

public class ProcessingComponent extends ManagedComponentListener {

    public ProcessingComponent(Context context, ComponentController controller) {
        super(context, controller);
    }

    @Override
    protected void handleEvent(Report event, Config config) {
        // Internal events leave the component's config unchanged, so only external reports update
        // it.
        if (!InternalEvents.isInternalEvent(event.getType())) {
            getComponent().setConfig(config);
        }
        getComponent().dispatchReport(event);
    }
}
