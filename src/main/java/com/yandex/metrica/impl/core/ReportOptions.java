/*
 * An immutable pair of fallbacks that SessionComponent reads whenever the counter config snapshot
 * leaves maxReportsCount or dispatchPeriod null.
 */
package com.yandex.metrica.impl.core;

/**
 * The session sender's defaults: how many stored events make a batch and how many seconds may pass
 * before stored events are sent. The counter configuration overrides both.
 */
public class ReportOptions {

    public final int maxReportsCount;
    public final int dispatchPeriodSeconds;

    public ReportOptions(int maxReportsCount, int dispatchPeriodSeconds) {
        this.maxReportsCount = maxReportsCount;
        this.dispatchPeriodSeconds = dispatchPeriodSeconds;
    }
}
