/*
 * A job run only records the current wall-clock time in the storage; the extras are not read.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Bundle;

/**
 * The work of one configuration job run; it records the run in the storage.
 */
public class ConfigurationJobHandler {

    private final ConfigurationStorage storage;

    public ConfigurationJobHandler(Context context, ConfigurationStorage storage) {
        this.storage = storage;
    }

    void handle(Bundle extras) {
        storage.saveRun(System.currentTimeMillis());
    }
}
