/*
 * Records each configuration job run in private preferences.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the configuration job: when it last ran and for which app version.
 */
public class ConfigurationStorage {

    private final SharedPreferences preferences;
    private final AppContextInfo appInfo;

    public ConfigurationStorage(Context context, String name, AppContextInfo appInfo) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.appInfo = appInfo;
    }

    public void saveRun(long time) {
        // apply writes in the background. A null versionName passed to putString removes the
        // last_run_version key instead of storing a value.
        preferences.edit()
                .putLong("last_run_time", time)
                .putString("last_run_version", appInfo.versionName)
                .apply();
    }
}
