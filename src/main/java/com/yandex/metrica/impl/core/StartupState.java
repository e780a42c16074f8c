package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The process-wide startup settings. Whoever loads them is told of every later update, for as long
 * as it is referenced elsewhere.
 */
public class StartupState {

    private static final StartupState INSTANCE = new StartupState();

    private final Set<ResultListener> listeners = Collections.newSetFromMap(new WeakHashMap<ResultListener, Boolean>());
    private StartupSettings settings = new StartupSettings(Collections.<String>emptyList(), null);

    public static StartupState getInstance() {
        return INSTANCE;
    }

    public synchronized StartupState loadStartup(ResultListener listener, Config config) {
        listeners.add(listener);
        return this;
    }

    public synchronized StartupSettings getSettings() {
        return settings;
    }

    public void update(StartupSettings settings) {
        List<ResultListener> toNotify;
        synchronized (this) {
            this.settings = settings;
            toNotify = new ArrayList<ResultListener>(listeners);
        }
        for (ResultListener listener : toNotify) {
            listener.sendResult(settings);
        }
    }
}
