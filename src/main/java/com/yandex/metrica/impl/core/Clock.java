/*
 * Time source giving both wall-clock and elapsed-since-boot milliseconds.
 */
package com.yandex.metrica.impl.core;

public interface Clock {

    long currentTimeMillis();

    long elapsedRealtime();
}
