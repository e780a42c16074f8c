/*
 * A singleton that owns the current StartupSettings and the preferences file holding the raw
 * answer. restore must run before update can persist anything, since preferences stays null until
 * then. update parses the answer, stores it, swaps in the new settings and calls every registered
 * listener. Listeners are held weakly, so one no longer referenced elsewhere drops out without
 * being removed.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The process-wide startup settings, kept across launches as the startup answer they came from.
 * Whoever loads them is told of every later update, for as long as it is referenced elsewhere.
 */
public class StartupState {

    private static final StartupState INSTANCE = new StartupState();

    /**
     * A set backed by a WeakHashMap: an entry vanishes once its listener is collected, and adding
     * the same listener twice keeps one entry.
     */
    private final Set<ResultListener> listeners = Collections.newSetFromMap(new WeakHashMap<ResultListener, Boolean>());
    private StartupSettings settings = new StartupSettings(Collections.<String>emptyList(), null);
    private SharedPreferences preferences;

    public static StartupState getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the settings the last startup answer of this app gave, if any.
     */
    public synchronized void restore(Context context) {
        preferences = context.getSharedPreferences("com.yandex.metrica.startup", Context.MODE_PRIVATE);
        String answer = preferences.getString("answer", null);
        try {
            // With no stored answer the settings reset to the empty state. When parsing throws,
            // the settings already held stay as they were.
            settings = answer == null ? new StartupSettings(Collections.<String>emptyList(), null)
                    : StartupSettings.fromJson(new JSONObject(answer));
        } catch (JSONException e) {
            // a stored answer was valid when stored
        }
    }

    public synchronized StartupState loadStartup(ResultListener listener, Config config) {
        listeners.add(listener);
        return this;
    }

    public synchronized StartupSettings getSettings() {
        return settings;
    }

    /**
     * Takes the settings of a startup answer and keeps the answer.
     */
    public void update(JSONObject answer) throws JSONException {
        // The answer is parsed before anything is stored, so one that fails to parse is neither
        // saved nor applied.
        StartupSettings settings = StartupSettings.fromJson(answer);
        synchronized (this) {
            if (preferences != null) {
                preferences.edit().putString("answer", answer.toString()).apply();
            }
        }
        update(settings);
    }

    public void update(StartupSettings settings) {
        List<ResultListener> toNotify;
        synchronized (this) {
            this.settings = settings;
            // Listeners are copied under the lock and called outside it. A listener can therefore
            // call back into this object, and changes to the set during notification do not
            // disturb the loop.
            toNotify = new ArrayList<ResultListener>(listeners);
        }
        for (ResultListener listener : toNotify) {
            listener.sendResult(settings);
        }
    }
}
