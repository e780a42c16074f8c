/*
 * Sends each report through the session's sendReport and returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class ForwardEventHandler extends BaseEventHandler {
    public ForwardEventHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().sendReport(report);
        return false;
    }
}
