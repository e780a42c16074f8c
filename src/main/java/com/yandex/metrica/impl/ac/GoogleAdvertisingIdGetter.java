/*
 * Each public getter makes its own reflective lookup of the application context and the play
 * services client, then calls the named no-argument getter on the info object it returns. Asking
 * for both the id and the limit flag therefore fetches the info twice.
 */
package com.yandex.metrica.impl.ac;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the advertising id from the play services client when the app bundles it; otherwise both
 * values are null. The client blocks, so callers stay off the main thread.
 */
public final class GoogleAdvertisingIdGetter {

    private static final GoogleAdvertisingIdGetter INSTANCE = new GoogleAdvertisingIdGetter();

    public static GoogleAdvertisingIdGetter getInstance() {
        return INSTANCE;
    }

    public String getAdvertisingId() {
        return (String) readInfo("getId");
    }

    public Boolean getAdTrackingLimited() {
        return (Boolean) readInfo("isLimitAdTrackingEnabled");
    }

    /**
     * Any failure becomes null, whether the client class is absent, there is no current
     * application, or a call throws. The caller cannot tell these cases apart from a real null
     * value.
     */
    private Object readInfo(String getter) {
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Method getInfo = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context.class);
            Object info = getInfo.invoke(null, context);
            return info.getClass().getMethod(getter).invoke(info);
        } catch (Exception e) {
            return null;
        }
    }
}
