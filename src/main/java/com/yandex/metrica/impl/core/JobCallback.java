/*
 * Callback with one no-argument method that signals a job has finished.
 */
package com.yandex.metrica.impl.core;

public interface JobCallback {
    void onFinished();
}
