/*
 * Merger that also turns sending off whenever the service flags report main sending disabled;
 * otherwise the base statistics rule decides.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.ServiceFlags;

public class RestrictedConfigMerger extends CounterConfigController.ConfigMerger {

    RestrictedConfigMerger(final ServiceFlags flags) {
        super(flags);
    }

    @Override
    protected boolean isAllowed(ServiceFlags flags, CounterConfiguration model) {
        return !flags.isMainSendingDisabled() && super.isAllowed(flags, model);
    }
}
