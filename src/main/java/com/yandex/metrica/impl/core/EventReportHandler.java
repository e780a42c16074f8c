/*
 * Forwards each report through the session's forwardEvent and returns true.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class EventReportHandler extends BaseEventHandler {
    public EventReportHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().forwardEvent(report);
        return true;
    }
}
