/*
 * Sends an app-open report built from the session, but only when the state storage says the
 * component is activated and app-open sending is enabled.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class AppOpenHandler extends BaseEventHandler {
    private StateStorage stateStorage;

    public AppOpenHandler(SessionComponent component) {
        super(component);
        stateStorage = component.getStateStorage();
    }

    @Override
    public boolean accept(Report report) {
        final SessionComponent component = getEnvironment();
        if (stateStorage.isActivated() && component.isAppOpenEnabled()) {
            component.sendAppOpen(Report.fromSession(component, report));
        }
        // Always returns false, whether or not a report was sent.
        return false;
    }
}
