/*
 * A synchronized list of the listening components, with a one-way stopped flag.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The components listening to one host. Once the last one is removed the list is stopped for good.
 */
public class ComponentList<C> {

    private final List<C> components = new ArrayList<C>();
    /**
     * Never set back to false: adding a component after the stop leaves the list stopped.
     */
    private boolean stopped;

    public synchronized void add(C component) {
        components.add(component);
    }

    public synchronized void remove(C component) {
        // Only the first occurrence of a duplicate is removed. Removing from an already empty list
        // also sets the stopped flag.
        components.remove(component);
        if (components.isEmpty()) {
            stopped = true;
        }
    }

    public synchronized boolean hasListeners() {
        return !components.isEmpty();
    }

    public synchronized boolean isStopped() {
        return stopped;
    }
}
