/*
 * Reads ints from a private preferences file and stages writes in one editor until commit.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's preferences; puts are kept until commit.
 */
public class PreferenceStorage {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public PreferenceStorage(Context context) {
        preferences = context.getSharedPreferences("com.yandex.metrica.preferences", Context.MODE_PRIVATE);
        // One editor is made here and reused for every put, so puts add up across calls and each
        // commit applies all staged values.
        editor = preferences.edit();
    }

    public int getInt(String key, int defaultValue) {
        // Reads see only applied values, not puts still waiting for commit.
        return preferences.getInt(key, defaultValue);
    }

    public PreferenceStorage putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public void commit() {
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
