package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class ProfileUpdateHandler extends ActionHandler {
    public ProfileUpdateHandler(Environment component) {
        super(component);
    }

    @Override
    public boolean handle(Report report, ReceiverComponent component) {
        // The component must be a ReportComponent, or the cast throws ClassCastException. Returns
        // false.
        getEnvironment().update((ReportComponent) component);
        return false;
    }
}
