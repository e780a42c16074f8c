/*
 * Opens the service's private preference files through the application context.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The service's preference files: one per session (API key and package), and the installed apps.
 */
public class AppStorage {

    private final Context context;

    private AppStorage(Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a new AppStorage on every call; nothing is cached.
     */
    public static AppStorage getInstance(Context context) {
        return new AppStorage(context);
    }

    public SharedPreferences getStorage(ReportConfig reportConfig) {
        // The file name ends with reportConfig's string form, so two configs with the same
        // toString share one file.
        return context.getSharedPreferences("com.yandex.metrica.session." + reportConfig, Context.MODE_PRIVATE);
    }

    public InstalledAppsState getInstalledAppsState() {
        return new InstalledAppsState(context);
    }
}
