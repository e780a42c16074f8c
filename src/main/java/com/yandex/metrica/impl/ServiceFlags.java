/*
 * Holds switches that can each be unset, true or false, and answers two questions about them under
 * one lock.
 */
package com.yandex.metrica.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * The service-wide sending switches. Only an explicit false counts: a disabled service or main key
 * stops every sender, a reporter key that turned sending off stops the shared (legacy) senders.
 */
public class ServiceFlags {

    /**
     * Null means unset, which counts as enabled.
     */
    private Boolean enabled;
    private Boolean mainSending;
    private final Map<String, Boolean> reporterSending = new HashMap<String, Boolean>();

    public synchronized void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setMainSendingEnabled(Boolean enabled) {
        mainSending = enabled;
    }

    public synchronized void setReporterSendingEnabled(String apiKey, Boolean enabled) {
        // Storing null makes that key count as not disabled again.
        reporterSending.put(apiKey, enabled);
    }

    public synchronized boolean isMainSendingDisabled() {
        return Boolean.FALSE.equals(enabled) || Boolean.FALSE.equals(mainSending);
    }

    public synchronized boolean isReporterSendingDisabled() {
        // For example, with keys {a: true, b: false}, this is true even while main sending is on.
        return isMainSendingDisabled() || reporterSending.containsValue(Boolean.FALSE);
    }
}
