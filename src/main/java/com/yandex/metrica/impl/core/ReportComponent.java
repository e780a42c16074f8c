/*
 * Report listener that can also be flushed, used as the controller's command handler.
 */
package com.yandex.metrica.impl.core;

public interface ReportComponent extends ReportListener, Flushable {
}
