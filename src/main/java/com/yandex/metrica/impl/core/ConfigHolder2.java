/*
 * Every method is synchronized on the holder, so the snapshot, state, startup and config are read
 * and written under one lock.
 */
package com.yandex.metrica.impl.core;

/**
 * Keeps the snapshot merged from the configs a session gets, and the state the builder makes of
 * it and the startup settings. The state is rebuilt when a change is notified.
 */
public class ConfigHolder2<S, SN, B extends ConfigHolder2.StateBuilder<S, SN>> {

    public interface StateBuilder<S, SN> {
        S build(SN snapshot, StartupSettings startup);
    }

    private final B builder;
    private final ConfigProvider.ConfigMergeCallback<SN> callback;
    private StartupSettings startup;
    private Config config;
    private SN snapshot;
    private S state;

    public ConfigHolder2(B builder, ConfigProvider.ConfigMergeCallback<SN> callback, StartupSettings startup, Config config) {
        this.builder = builder;
        this.callback = callback;
        this.startup = startup;
        this.config = config;
        // The first merge is given a null previous snapshot.
        snapshot = callback.mergeConfig(null, config);
        state = builder.build(snapshot, startup);
    }

    public synchronized void updateConfig(Config config) {
        // Only stores the config; the snapshot and state are left as they are.
        this.config = config;
    }

    public synchronized Config getConfig() {
        return config;
    }

    public synchronized SN mergeSnapshot(Config config) {
        // Returns the merged value without storing it. To take effect it must be passed to
        // applyChange, followed by notifyChanged.
        return callback.mergeConfig(snapshot, config);
    }

    public synchronized SN getSnapshot() {
        return snapshot;
    }

    public synchronized S getState() {
        return state;
    }

    public synchronized void applyChange(ConfigChange.Update<S, SN> update) {
        // Replaces only the snapshot; getState returns the old state until notifyChanged rebuilds
        // it.
        snapshot = update.snapshot;
    }

    public synchronized void notifyChanged() {
        state = builder.build(snapshot, startup);
    }

    public synchronized void updateStartup(StartupSettings startup) {
        // A new startup rebuilds the state at once, from the current snapshot.
        this.startup = startup;
        notifyChanged();
    }
}
