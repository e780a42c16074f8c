/*
 * Common base for event filters, holding the session component that each handler reads from and
 * acts on.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public abstract class BaseEventHandler implements EventFilter {
    private final SessionComponent environment;

    protected BaseEventHandler(SessionComponent component) {
        environment = component;
    }

    protected SessionComponent getEnvironment() {
        return environment;
    }
}
