/*
 * Marks the session started and saves the report to the session's storage with the flag set to
 * false, then returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class ForegroundHandler extends BaseEventHandler {
    public ForegroundHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        final SessionComponent component = getEnvironment();
        component.setSessionStarted(true);
        component.getStorage().save(report, false);
        return false;
    }
}
