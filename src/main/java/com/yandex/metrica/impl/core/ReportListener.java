/*
 * Contract for receiving single reports and accepting configuration updates.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

public interface ReportListener {

    void handleEvent(Report event);

    void applyConfig(Config config);
}
