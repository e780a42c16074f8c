/*
 * Wraps one SharedPreferences file and a single editor. The constructor loads the stored values
 * into fields; each setter updates its field and stages the key in the editor; commit applies
 * everything staged at once. Getters read the fields, so a change shows at once even before
 * commit, but nothing reaches storage without commit.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

/**
 * A session's lasting device state: first activation, activation, init. Changes are visible at
 * once and written by commit.
 */
public class StateStorage {

    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_FIRST_ACTIVATION = "first_activation_recorded";
    private static final String KEY_APP_COMMAND = "app_command";
    private static final String KEY_ACTIVATION_INTERVAL = "activation_interval";
    private static final String KEY_INITIALIZED = "initialized";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private boolean activated;
    private boolean firstActivationRecorded;
    private boolean initialized;
    private String appCommand;

    public StateStorage(SharedPreferences preferences) {
        this.preferences = preferences;
        // One editor is used for the object's whole lifetime, so staged changes accumulate across
        // setters until commit.
        editor = preferences.edit();
        activated = preferences.getBoolean(KEY_ACTIVATED, false);
        firstActivationRecorded = preferences.getBoolean(KEY_FIRST_ACTIVATION, false);
        initialized = preferences.getBoolean(KEY_INITIALIZED, false);
        appCommand = preferences.getString(KEY_APP_COMMAND, null);
    }

    public synchronized boolean isActivated() {
        return activated;
    }

    public synchronized void markActivated() {
        activated = true;
        editor.putBoolean(KEY_ACTIVATED, true);
    }

    public synchronized boolean isFirstActivationRecorded() {
        return firstActivationRecorded;
    }

    /**
     * Records the first activation and the app command (payload) it came with.
     */
    public synchronized void recordFirstActivation(String appCommand) {
        firstActivationRecorded = true;
        this.appCommand = appCommand;
        // A null command makes putString act as a removal of the key, and a later load then reads
        // it back as null.
        editor.putBoolean(KEY_FIRST_ACTIVATION, true).putString(KEY_APP_COMMAND, appCommand);
    }

    public synchronized String getAppCommand() {
        return appCommand;
    }

    public synchronized void setActivationInterval(long interval) {
        // The interval is only staged for storage; no field holds it, so no getter here returns
        // it.
        editor.putLong(KEY_ACTIVATION_INTERVAL, interval);
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void markInitialized() {
        initialized = true;
        editor.putBoolean(KEY_INITIALIZED, true);
    }

    public synchronized void commit() {
        // apply writes to disk in the background. The staged values are already in the in-memory
        // preferences when it returns.
        editor.apply();
    }
}
