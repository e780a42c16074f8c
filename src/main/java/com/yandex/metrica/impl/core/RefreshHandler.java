/*
 * Calls refresh on the session for every report and returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class RefreshHandler extends BaseEventHandler {
    public RefreshHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().refresh();
        return false;
    }
}
