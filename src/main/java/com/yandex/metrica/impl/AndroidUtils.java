/*
 * Static helpers: null-tolerant emptiness checks for collections, maps and byte arrays, a
 * version-name lookup that turns a missing package into null, and an SDK level check.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collection;
import java.util.Map;

public class AndroidUtils {

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Null when the package is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra package data; versionName itself can be null for a package
            // that declares none.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isSdkAtLeast(int sdk) {
        // Inclusive, so it is true when running on exactly the given level.
        return Build.VERSION.SDK_INT >= sdk;
    }
}
