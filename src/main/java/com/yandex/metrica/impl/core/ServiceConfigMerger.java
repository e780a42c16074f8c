/*
 * Merger that turns sending off whenever the service flags report reporter sending disabled;
 * otherwise the base statistics rule decides.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.ServiceFlags;

public class ServiceConfigMerger extends CounterConfigController.ConfigMerger {

    public ServiceConfigMerger(final ServiceFlags flags) {
        super(flags);
    }

    @Override
    protected boolean isAllowed(ServiceFlags flags, CounterConfiguration model) {
        return !flags.isReporterSendingDisabled() && super.isAllowed(flags, model);
    }
}
