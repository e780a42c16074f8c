/*
 * Handles a first activation of an updated app by writing one info line to the log; it sends
 * nothing.
 */
package com.yandex.metrica.impl.core;

import android.util.Log;

/**
 * Tells of a first activation that counts as an app update.
 */
public class ActivationSender {

    private static final ActivationSender INSTANCE = new ActivationSender();

    public static ActivationSender getInstance() {
        return INSTANCE;
    }

    public void sendFirstActivation() {
        Log.i("AppMetrica", "First activation of an updated app");
    }
}
