package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class ProfileUpdateHandler extends ActionHandler {
    public ProfileUpdateHandler(Environment component) {
        super(component);
    }

    @Override
    public boolean handle(Report report, ReceiverComponent component) {
        // The receiving component gets the refreshed startup settings. Returns false.
        getEnvironment().update(component);
        return false;
    }
}
