/*
 * Thread helpers. A name longer than 100 characters keeps only its first 100, so a 150-character
 * name keeps characters 0 to 99. newThread returns an unstarted thread with such a name, and a
 * null name throws.
 */
package com.yandex.metrica.impl.core;

public class StringUtils {

    private static final int MAX_THREAD_NAME_LENGTH = 100;

    /**
     * Cuts a name to a length a thread name may have.
     */
    public static String toThreadName(String name) {
        return name.length() > MAX_THREAD_NAME_LENGTH ? name.substring(0, MAX_THREAD_NAME_LENGTH) : name;
    }

    /**
     * A daemon thread, so the library's threads never keep the process alive.
     */
    public static Thread newThread(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, toThreadName(name));
        thread.setDaemon(true);
        return thread;
    }
}
