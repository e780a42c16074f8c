/*
 * Subclasses put their work in safeRun, which may throw checked exceptions. run catches every
 * Throwable, errors included, and discards it.
 */
package com.yandex.metrica.impl.core;

/**
 * A task whose failure is caught, so it never kills the executor's thread.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Throwable e) {
            // The task is dropped; later tasks still run.
        }
    }

    public abstract void safeRun() throws Exception;
}
