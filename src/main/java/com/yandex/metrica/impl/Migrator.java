/*
 * Applies stored upgrade steps once per library API level. It compares the level saved in
 * preferences with the current one, runs each migration in between in ascending order, then saves
 * and commits the new level.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.util.SparseArray;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.impl.core.PreferenceStorage;

public abstract class Migrator {

    public void migrate(Context context) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(context);
        int stored = getStoredVersion(preferenceStorage);
        int api = getApiLevel();
        if (stored < api) {
            SparseArray<Migration> migrations = getMigrations();
            // Pre-increment skips the level already reached: stored 3 and api 5 apply migrations 4
            // and 5, and levels without an entry are passed over.
            while (++stored <= api) {
                Migration migration = migrations.get(stored);
                if (migration != null) {
                    migration.apply(context);
                }
            }
            setStoredVersion(preferenceStorage, api);
            preferenceStorage.commit();
        }
    }

    int getApiLevel() {
        return YandexMetrica.getLibraryApiLevel();
    }

    protected abstract int getStoredVersion(PreferenceStorage storage);

    abstract SparseArray<Migration> getMigrations();

    protected abstract void setStoredVersion(PreferenceStorage storage, int level);

    interface Migration {
        void apply(Context context);
    }
}
