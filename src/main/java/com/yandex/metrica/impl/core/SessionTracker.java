/*
 * Keeps a count of started components and acts only when the count crosses zero. start resumes
 * every listener when the count goes from zero to one, and stop suspends them when it goes from
 * one to zero. All methods share the instance lock, so the count, the listener list and the
 * callbacks stay in step, and listeners are called while that lock is held.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.SuspendStateNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the service components alive in the process: the service has work while one is started.
 * Its listeners resume when the first one starts and suspend when the last one stops; one added
 * while a component is started resumes at once.
 */
public class SessionTracker implements SuspendStateNotifier {

    private static SessionTracker instance;

    private final List<Listener> listeners = new ArrayList<Listener>();
    private int started;

    public static synchronized SessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public synchronized void start() {
        // The post-increment compares the old value. With started at 0 the listeners resume and
        // started becomes 1; with started at 2 it only becomes 3.
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.resume();
            }
        }
    }

    public synchronized void stop() {
        // The guard keeps an unmatched stop from pushing the count below zero. Going from 1 to 0
        // suspends the listeners; a stop at 0 leaves 0 with no callback.
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.suspend();
            }
        }
    }

    public synchronized boolean isActive() {
        return started > 0;
    }

    @Override
    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
        if (started > 0) {
            listener.resume();
        }
    }
}
