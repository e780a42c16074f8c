/*
 * Merger that keeps the base rule, so service flags never affect the sending decision.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.ServiceFlags;

public class DefaultConfigMerger extends CounterConfigController.ConfigMerger {

    DefaultConfigMerger(ServiceFlags flags) {
        super(flags);
    }
}
