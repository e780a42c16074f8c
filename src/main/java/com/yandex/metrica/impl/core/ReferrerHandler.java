/*
 * Rewrites a non-empty report value in place through the referrer transformer, leaves empty values
 * untouched, and always returns false.
 */
package com.yandex.metrica.impl.core;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.yandex.metrica.impl.Report;

public class ReferrerHandler extends BaseEventHandler {
    private final ReferrerTransformer transformer;

    public ReferrerHandler(SessionComponent component) {
        this(component, component.getReferrerTransformer());
    }

    @Override
    public boolean accept(Report report) {
        if (!TextUtils.isEmpty(report.getValue())) {
            report.setValue(transformer.transform(report.getValue()));
        }
        return false;
    }

    /**
     * This constructor takes the transformer directly; the public constructor uses the session's
     * referrer transformer.
     */
    @VisibleForTesting
    ReferrerHandler(SessionComponent component, ReferrerTransformer transformer) {
        super(component);
        this.transformer = transformer;
    }
}
