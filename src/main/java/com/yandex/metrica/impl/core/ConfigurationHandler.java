/*
 * Copies settings from the receiving component's stored counter configuration into the shared
 * service flags and the statistics holder, then returns false.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.ServiceFlags;

public class ConfigurationHandler extends ActionHandler {

    private final ServiceFlags sdkConfig;
    private final StatHolder statHolder;

    public ConfigurationHandler(Environment component, ServiceFlags serviceFlags, StatHolder statHolder) {
        super(component);
        sdkConfig = serviceFlags;
        this.statHolder = statHolder;
    }

    @Override
    public boolean handle(Report report, ReceiverComponent component) {
        CounterConfiguration counterConfiguration = component.getStorage().getSettings()
                .getConfiguration();
        sdkConfig.setEnabled(counterConfiguration.getServiceEnabled());
        // valueOrDefault is given true as the fallback, so a configuration with no
        // statistics-sending value leaves sending enabled.
        boolean enabled = BoolUtils.valueOrDefault(counterConfiguration.isStatisticsSendingEnabled(), true);
        statHolder.setEnabled(enabled);
        return false;
    }
}
