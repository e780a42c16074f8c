/*
 * Receives startup results: the settings on success, or a ResultData holding the failure reason.
 */
package com.yandex.metrica.impl.core;

public interface ResultListener {

    void sendResult(StartupSettings settings);

    void sendResult(ResultData data);
}
