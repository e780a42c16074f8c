/*
 * Keeps the diagnostic request config merged from startup settings and the latest counter config,
 * and remembers that config. The constructor gives the base merger a callback that turns a
 * config's counter configuration into diagnostic params. updateConfig builds a change from the
 * current params to params made from the new config, applies and commits it, then stores the
 * config that getConfig returns.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;

public class ConfigHolder extends ConfigMergerBase<DiagnosticRequestConfig, DiagnosticRequestConfig.Params, DiagnosticRequestConfig.Builder> {

    private Config config;

    public ConfigHolder(DiagnosticRequestConfig.Builder builder, StartupSettings startup, Config config) {
        super(builder, new ConfigMergerBase.ConfigMergeCallback<DiagnosticRequestConfig.Params>() {
            @Override
            public DiagnosticRequestConfig.Params merge(DiagnosticRequestConfig.Params params, Config config) {
                CounterConfiguration configuration = config.getCounterConfiguration();
                // With no earlier params, all four values are copied straight from the counter
                // configuration, nulls included.
                if (params == null) {
                    return new DiagnosticRequestConfig.Params(configuration.getDeviceId(), configuration.getDeviceIdHash(), configuration.getAppVersion(), configuration.getApiKey());
                } else {
                    // values from the configuration take precedence over the previous ones
                    String configDeviceId = configuration.getDeviceId();
                    // Each field falls back to the earlier value only when the configuration value
                    // is null: a null device id with an earlier "a" keeps "a", while a new "b"
                    // replaces it.
                    String deviceId = configDeviceId == null ? params.deviceId : configDeviceId;
                    String configDeviceIdHash = configuration.getDeviceIdHash();
                    String deviceIdHash = configDeviceIdHash == null ? params.deviceIdHash : configDeviceIdHash;
                    String configAppVersion = configuration.getAppVersion();
                    String appVersion = configAppVersion == null ? params.appVersion : configAppVersion;
                    String configApiKey = configuration.getApiKey();
                    String apiKey = configApiKey != null ? configApiKey : params.apiKey;
                    return new DiagnosticRequestConfig.Params(deviceId, deviceIdHash, appVersion, apiKey);
                }
            }
        }, startup, config);
        this.config = config;
    }

    /**
     * Synchronized so the change, its commit and the stored config are updated as one step for
     * concurrent callers.
     */
    public synchronized void updateConfig(Config config) {
        ConfigChange.Change<DiagnosticRequestConfig.Params> changes = new ConfigChange.Change<DiagnosticRequestConfig.Params>(getCurrentConfig(), createParams(config));
        apply(changes);
        commit();
        // The config field is replaced only after commit, so getConfig returns the previous config
        // until the merge has been applied.
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }
}
