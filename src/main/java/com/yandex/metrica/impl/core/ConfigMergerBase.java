/*
 * Changes happen in two steps: apply stores a pending change, and commit makes it current by
 * adopting its startup and params and rebuilding the merged config. The constructor runs one apply
 * and commit, so the merged config and the pending change are never null once construction is
 * done.
 */
package com.yandex.metrica.impl.core;

/**
 * Keeps the params merged from each Config with the startup settings in force, and the config the
 * builder makes of them. A change takes effect on commit.
 */
public class ConfigMergerBase<C extends ConfigBase, P extends ConfigChange.BaseParams, B extends ConfigBase.BaseBuilder> {

    public interface ConfigMergeCallback<P> {
        /**
         * The params for the config; params is null the first time.
         */
        P merge(P params, Config config);
    }

    private final B builder;
    private final ConfigMergeCallback<P> callback;
    private StartupSettings startup;
    private P params;
    private ConfigChange.Change<P> change;
    private C merged;

    public ConfigMergerBase(B builder, ConfigMergeCallback<P> callback, StartupSettings startup, Config config) {
        this.builder = builder;
        this.callback = callback;
        this.startup = startup;
        // Here params is still null, so the callback makes the first params from scratch.
        apply(new ConfigChange.Change<P>(startup, createParams(config)));
        commit();
    }

    public synchronized StartupSettings getCurrentConfig() {
        return startup;
    }

    public synchronized P createParams(Config config) {
        // Merges from the committed params, not from a change that is applied but not yet
        // committed.
        return callback.merge(params, config);
    }

    public synchronized void apply(ConfigChange.Change<P> change) {
        this.change = change;
    }

    @SuppressWarnings("unchecked")
    public synchronized void commit() {
        startup = change.previous;
        params = change.current;
        // The builder's result is cast to C unchecked; a wrong type only fails later, where a C is
        // expected.
        merged = (C) builder.buildConfig(change);
    }

    public synchronized C getMergedConfig() {
        return merged;
    }

    public synchronized void updateStartup(StartupSettings startup) {
        // The committed params are kept; only the startup settings change.
        apply(new ConfigChange.Change<P>(startup, params));
        commit();
    }
}
