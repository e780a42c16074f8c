/*
 * Sends each report through the session and returns true; ForwardEventHandler makes the same send
 * but returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class ForwardAndStopHandler extends BaseEventHandler {
    public ForwardAndStopHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().sendReport(report);
        return true;
    }
}
