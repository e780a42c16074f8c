/*
 * Handles the session's activation. If first activation was never recorded, it notifies the
 * activation sender on an app update, records the report payload as the app command, sends a
 * first-activation event carrying that command, starts the session, stores the activation interval
 * and refreshes the referrer transformer. Any call made while the state is not activated then
 * marks it activated. The handler always returns false.
 */
package com.yandex.metrica.impl.core;

import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.InternalEvents.EventType;
import com.yandex.metrica.impl.Report;

public class FirstActivationHandler extends BaseEventHandler {

    private StateStorage stateStorage;
    private ActivationSender sender;

    public FirstActivationHandler(SessionComponent component) {
        this(component,
                component.getStateStorage(),
                ActivationSender.getInstance());
    }

    /**
     * This constructor takes the state storage and sender directly; the public constructor uses
     * the session's state storage and the ActivationSender singleton.
     */
    @VisibleForTesting
    FirstActivationHandler(SessionComponent component, StateStorage stateStorage, ActivationSender sender) {
        super(component);
        this.stateStorage = stateStorage;
        this.sender = sender;
    }

    @Override
    public boolean accept(Report report) {
        SessionComponent component = getEnvironment();
        CounterConfigState configState = component.getCounterConfigState();
        if (!stateStorage.isActivated()) {
            if (!stateStorage.isFirstActivationRecorded()) {
                if (configState.isUpdate()) {
                    sender.sendFirstActivation();
                }
                String appCommand = report.getPayload();
                stateStorage.recordFirstActivation(appCommand);
                component.sendFirstActivation(Report.withEventType(report, EventType.EVENT_TYPE_FIRST_ACTIVATION).withValue(appCommand));
                component.setSessionStarted(true);
                stateStorage.setActivationInterval(configState.getActivationInterval());
                getEnvironment().getReferrerTransformer().refresh();
            }
            // This runs even when first activation was already recorded, so such a state is simply
            // marked activated without sending anything.
            stateStorage.markActivated();
        }
        return false;
    }
}
