/*
 * Gives the current wall-clock time in milliseconds.
 */
package com.yandex.metrica.impl;

public class TimeProvider {

    public static long now() {
        return System.currentTimeMillis();
    }
}
