/*
 * Captures the app's package name and version name from a Context once, at construction time.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app a configuration belongs to: package name and version name (null when unknown).
 */
public class AppContextInfo {

    public final String packageName;
    public final String versionName;

    public AppContextInfo(Context context) {
        packageName = context.getPackageName();
        String version = null;
        try {
            // Flag 0 asks for no extra package data; only versionName is read from the result.
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown version
        }
        // Assigned after the try block so the final field gets exactly one value: the version
        // name, or null when the package lookup threw.
        versionName = version;
    }
}
