/*
 * Saves each report in the session's storage and returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public class StorageHandler extends BaseEventHandler {
    public StorageHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        getEnvironment().getStorage().save(report);
        return false;
    }
}
