/*
 * A thin wrapper over a private SharedPreferences file that holds one referrer string. Each call
 * to get builds a new wrapper, but all of them read and write the same file.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the install referrer that arrived by broadcast in the library's preferences.
 */
public final class ReferrerStorage {

    private static final String KEY_REFERRER = "referrer";

    private final SharedPreferences preferences;

    private ReferrerStorage(Context context) {
        preferences = context.getSharedPreferences("com.yandex.metrica.referrer", Context.MODE_PRIVATE);
    }

    public static ReferrerStorage get(Context context) {
        return new ReferrerStorage(context.getApplicationContext());
    }

    public void saveReferrer(String referrer) {
        // apply writes to disk in the background, but getReferrer sees the new value at once.
        preferences.edit().putString(KEY_REFERRER, referrer).apply();
    }

    public String getReferrer() {
        // Null until a referrer has been saved.
        return preferences.getString(KEY_REFERRER, null);
    }
}
