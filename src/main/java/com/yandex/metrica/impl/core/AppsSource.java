/*
 * Turns each installed package into a FetchTask holding its name, first-install time and a system
 * flag.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed apps from the package manager.
 */
public class AppsSource {

    /**
     * Returns null when the package manager cannot be read.
     */
    public List<FetchTask> getApps(Context context, List<FetchTask> lastApps) {
        try {
            List<FetchTask> apps = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                // A package with no applicationInfo counts as non-system.
                boolean system = info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                apps.add(new FetchTask(info.packageName, info.firstInstallTime, system));
            }
            // With no installed packages the result is an empty list, not null; null only means
            // the read failed.
            return apps;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
