/*
 * Wraps a given SharedPreferences holding a session's last send time and its features string. The
 * send time is staged until commit, while features are written at once.
 */
package com.yandex.metrica.impl.core;

import android.content.SharedPreferences;

/**
 * A session's send time and last reported device features.
 */
public class Preferences {

    private static final String KEY_LAST_SEND_TIME = "last_send_time";
    private static final String KEY_FEATURES = "features";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
        // This editor holds only staged send-time puts.
        editor = preferences.edit();
    }

    public long getLastSendTime(long defaultValue) {
        return preferences.getLong(KEY_LAST_SEND_TIME, defaultValue);
    }

    public Preferences putLastSendTime(long time) {
        editor.putLong(KEY_LAST_SEND_TIME, time);
        return this;
    }

    public void commit() {
        editor.apply();
    }

    public String getFeatures() {
        // Returns null when no features were saved.
        return preferences.getString(KEY_FEATURES, null);
    }

    public void saveFeatures(String features) {
        // Uses its own editor and applies right away, so it does not commit a staged send time.
        preferences.edit().putString(KEY_FEATURES, features).apply();
    }
}
