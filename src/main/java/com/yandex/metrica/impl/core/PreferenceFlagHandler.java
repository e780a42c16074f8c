/*
 * Sets the session's started flag from the counter config state's session-started value for each
 * report, and returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class PreferenceFlagHandler extends BaseEventHandler {
    public PreferenceFlagHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        SessionComponent component = getEnvironment();
        component.setSessionStarted(component.getCounterConfigState().isSessionStarted());
        return false;
    }
}
