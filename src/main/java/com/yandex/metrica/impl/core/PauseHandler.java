/*
 * Pauses the session for every report it receives and returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class PauseHandler extends BaseEventHandler {
    public PauseHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().pauseSession();
        return false;
    }
}
