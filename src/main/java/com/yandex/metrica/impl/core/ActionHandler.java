/*
 * Base for handlers that act on a report together with a receiving component, and share the
 * environment given at construction.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public abstract class ActionHandler {
    private final Environment environment;
    ActionHandler(Environment sessionComponent) {
        this.environment = sessionComponent;
    }

    protected Environment getEnvironment() {
        return environment;
    }

    public abstract boolean handle(Report report, ReceiverComponent component);
}
