/*
 * Validates a built PulseConfig as a SinkAdapter rule. check returns null when the config is
 * acceptable, and otherwise a message naming the first condition that failed.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.metrica.PulseConfig;

/**
 * Checks a built PulseConfig: it needs the context it was built with and a histogram prefix.
 */
public class ContextSource implements SinkAdapter.Rule<PulseConfig> {

    private final Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public String check(PulseConfig config) {
        // The context is tested before the prefix, so when both are missing only the context
        // message comes back. The config itself must not be null.
        if (context == null) {
            return "Context is null";
        }
        return TextUtils.isEmpty(config.histogramPrefix) ? "Histogram prefix is empty" : null;
    }
}
