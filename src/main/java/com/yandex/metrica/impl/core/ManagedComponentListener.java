/*
 * Base component that registers itself with a ComponentController when constructed and unregisters
 * on stop. It passes events to the subclass's handleEvent only while the controller reports not
 * stopped.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.Report;

public abstract class ManagedComponentListener implements Component {

    private final Context appContext;
    private final ComponentController component;

    public ManagedComponentListener(final Context context, final ComponentController component) {
        appContext = context.getApplicationContext();
        this.component = component;
        // Registering in the constructor ties the controller's shared queue to this listener's
        // lifetime, so stop must be called to let the queue shut down.
        this.component.addListener(this);
    }

    /**
     * Handles the event only while the controller is not stopped.
     */
    @Override
    public void onEvent(Report event, Config config) {
        if (!getComponent().isStopped()) {
            handleEvent(event, config);
        }
    }

    @Override
    public void stop() {
        component.removeListener(this);
    }

    public ComponentController getComponent() {
        return component;
    }

    protected abstract void handleEvent(Report event, Config config);
}
