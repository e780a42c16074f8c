/*
 * Marks the session environment as started for any report it is given, and always returns false
 * from accept whatever the report holds.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

/**
 * A START begins a session.
 */
public class StartHandler extends BaseEventHandler {
    public StartHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().setSessionStarted(true);
        return false;
    }
}
