/*
 * Copies each report's locale into the session and, when it differs from the previous locale, sets
 * the last event time to now.
 */
package com.yandex.metrica.impl.core;

import android.text.TextUtils;

import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.TimeProvider;

public class LocaleHandler extends BaseEventHandler {
    public LocaleHandler(SessionComponent component) {
        super(component);
    }

    @Override
    public boolean accept(Report report) {
        final String prevLocale = getEnvironment().getLocale();
        final String currLocale = report.getLocale();
        getEnvironment().setLocale(currLocale);
        // TextUtils.equals treats two nulls as equal, so going from null to null does not update
        // the time.
        if (!TextUtils.equals(prevLocale, currLocale)) {
            getEnvironment().setLastEventTime(TimeProvider.now());
        }
        return false;
    }
}
