/*
 * While first activation is not recorded, sends an init report, or an app-update report when the
 * counter config state reports an update; either report carries the stored app command. It then
 * starts the session, marks the state initialized and commits the storage. The handler always
 * returns false.
 */
package com.yandex.metrica.impl.core;

import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.InternalEvents.EventType;
import com.yandex.metrica.impl.Report;

public class InitHandler extends BaseEventHandler {

    private StateStorage stateStorage;

    public InitHandler(SessionComponent environment) {
        this(environment, environment.getStateStorage());
    }

    @VisibleForTesting
    InitHandler(SessionComponent environment, StateStorage stateStorage) {
        super(environment);
        this.stateStorage = stateStorage;
    }


    @Override
    public boolean accept(Report report) {
        SessionComponent component = getEnvironment();
        if (!stateStorage.isFirstActivationRecorded()) {
            component.sendReport((
                    component.getCounterConfigState().isUpdate()
                            ? Report.withEventType(report, EventType.EVENT_TYPE_APP_UPDATE)
                            : Report.withEventType(report, EventType.EVENT_TYPE_INIT))
                    .withValue(stateStorage.getAppCommand()));
            component.setSessionStarted(true);
            stateStorage.markInitialized();
            // The commit follows markInitialized so that the initialized flag is written out with
            // it.
            stateStorage.commit();
        }
        return false;
    }
}
