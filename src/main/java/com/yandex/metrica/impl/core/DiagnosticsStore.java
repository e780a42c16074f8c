/*
 * Keeps one process-wide diagnostics switch and combines it with the set of registered components.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Whether diagnostics are sent: on while some live component has them enabled.
 */
public class DiagnosticsStore {

    /**
     * Created lazily under the class lock in getInstance; the context argument is not kept.
     */
    private static DiagnosticsStore instance;

    private final Set<ServiceComponent> components = new HashSet<ServiceComponent>();
    /**
     * Starts true, so registering one component is enough to turn diagnostics on.
     */
    private boolean enabled = true;

    public static synchronized DiagnosticsStore getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnosticsStore();
        }
        return instance;
    }

    public synchronized void register(ServiceComponent component) {
        // This is a set, so a component registered twice is removed by a single unregister.
        components.add(component);
    }

    public synchronized void unregister(ServiceComponent component) {
        components.remove(component);
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        // Example: enabled with no components gives false. One registered component gives true
        // until setEnabled(false) is called.
        return enabled && !components.isEmpty();
    }
}
