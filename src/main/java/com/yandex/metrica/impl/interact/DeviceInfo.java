/*
 * Captures device facts once per process. The build fields come from Build, and the screen and
 * locale values come from the display metrics when the singleton is built. Later rotation or
 * locale changes are not reflected, because the instance is never rebuilt.
 */
package com.yandex.metrica.impl.interact;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * What the device is: system, model, screen and locale. A screen whose smaller side is 600 dp or
 * more counts as a tablet.
 */
public final class DeviceInfo {

    private static volatile DeviceInfo instance;

    public final String osVersion = Build.VERSION.RELEASE;
    public final int osApiLevel = Build.VERSION.SDK_INT;
    public final String model = Build.MODEL;
    public final String manufacturer = Build.MANUFACTURER;
    public final int screenWidth;
    public final int screenHeight;
    public final int screenDpi;
    public final float scaleFactor;
    public final String locale;
    public final String deviceType;

    private DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDpi = metrics.densityDpi;
        scaleFactor = metrics.density;
        locale = Locale.getDefault().toString();
        // Dividing pixels by density gives dp. 1200x1920 px at density 2.0 has a smaller side of
        // 600 dp, a tablet; 1080x1920 at 3.0 has 360 dp, a phone.
        deviceType = Math.min(screenWidth, screenHeight) / metrics.density >= 600 ? "tablet" : "phone";
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                // Double-checked locking: the volatile field makes the fully built object visible
                // to threads that skip the lock.
                if (instance == null) {
                    instance = new DeviceInfo(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
