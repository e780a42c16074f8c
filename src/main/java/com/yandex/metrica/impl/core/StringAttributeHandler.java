/*
 * Saves the report's string value in the environment's storage and returns true; the receiver
 * component is not used.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class StringAttributeHandler extends ActionHandler {
    public StringAttributeHandler(Environment component) {
        super(component);
    }

    @Override
    public boolean handle(Report report, ReceiverComponent component) {
        saveString(report.getValue());
        return true;
    }

    void saveString(final String value) {
        getEnvironment().getStorage().save(value);
    }
}
