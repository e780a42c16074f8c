/*
 * Contract for handlers that inspect a report and return a boolean verdict.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public interface EventFilter {
    boolean accept(Report report);
}
