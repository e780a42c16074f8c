/*
 * Saves each report as an event through the session and returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class SaveEventHandler extends BaseEventHandler {
    public SaveEventHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().saveEvent(report);
        return false;
    }
}
