/*
 * Diagnostic request config: the base config plus a host list and an API key, built by the nested
 * Builder from a config change. Builder.build lets the base builder fill the common fields, then
 * takes the hosts from the change's previous side and the API key from its current side. The
 * buildConfig and buildChange overrides all funnel into build. Params adds the API key to the base
 * device id, device id hash and app version.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.List;

public class DiagnosticRequestConfig extends ConfigBase {

    private List<String> hosts;

    private String apiKey;

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public String toString() {
        return "DiagnosticRequestConfig{" +
                "mDiagnosticHosts=" + hosts +
                ", mApiKey='" + apiKey + '\'' +
                '}';
    }

    public static class Builder extends ConfigBase.BaseBuilder {


        public Builder(Context context, String apiKey) {
            super(context, apiKey);
        }

        protected DiagnosticRequestConfig create() {
            return new DiagnosticRequestConfig();
        }

        public DiagnosticRequestConfig build(ConfigChange.Change<Params> change) {
            DiagnosticRequestConfig config = (DiagnosticRequestConfig) super.buildConfig(change);
            // Hosts come from the previous side of the change and the API key from the current
            // side.
            config.setHosts(change.previous.hosts);
            config.setApiKey(change.current.apiKey);
            return config;
        }

        @Override
        protected ConfigChange createChange() {
            return create();
        }

        @Override
        public ConfigBase buildConfig(ConfigChange.Change change) {
            return build(change);
        }

        @Override
        public ConfigChange buildChange(Object change) {
            // The Object overload casts its argument to a change, so passing any other type throws
            // ClassCastException.
            return build((ConfigChange.Change) change);
        }

        @Override
        public ConfigChange buildChange(ConfigChange.Change change) {
            return build(change);
        }
    }

    public static final class Params extends ConfigChange.BaseParams {
        public final String apiKey;

        public Params(String deviceId, String deviceIdHash, String appVersion, String apiKey) {
            super(deviceId, deviceIdHash, appVersion);
            this.apiKey = apiKey;
        }
    }
}
