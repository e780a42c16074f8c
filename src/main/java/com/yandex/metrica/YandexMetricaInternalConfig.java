/*
 * Immutable config built only through its nested Builder. newBuilder starts from an API key with a
 * null app version. createBuilderFromPublicConfig carries over a public config's key and version.
 * build copies the builder's fields into final fields. The builder keeps the map and list it is
 * given rather than copying them, so a built config shares them with the caller.
 */
package com.yandex.metrica;

import java.util.List;
import java.util.Map;

/**
 * Config for the app's own builds: adds the device type, the distribution clids, the pulse config
 * and the hosts to use in place of the default ones.
 */
public class YandexMetricaInternalConfig extends YandexMetricaConfig {

    public final DeviceType deviceType;

    public final Map<String, String> clids;

    /**
     * True when these clids replace the ones stored earlier.
     */
    public final boolean resetClids;

    public final PulseConfig pulseConfig;

    public final List<String> customHosts;

    private YandexMetricaInternalConfig(Builder builder) {
        // The app version is null for builders from newBuilder.
        super(builder.apiKey, builder.appVersion);
        deviceType = builder.deviceType;
        clids = builder.clids;
        resetClids = builder.resetClids;
        pulseConfig = builder.pulseConfig;
        customHosts = builder.customHosts;
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey, null);
    }

    public static Builder createBuilderFromPublicConfig(YandexMetricaConfig config) {
        return new Builder(config.apiKey, config.appVersion);
    }

    public static YandexMetricaInternalConfig from(YandexMetricaConfig config) {
        // Passing an internal config returns the same object. A plain public config yields a new
        // one with device type, clids, pulse config and hosts null and resetClids false.
        return config instanceof YandexMetricaInternalConfig
                ? (YandexMetricaInternalConfig) config : createBuilderFromPublicConfig(config).build();
    }

    public static class Builder {
        private final String apiKey;
        private final String appVersion;
        private DeviceType deviceType;
        private Map<String, String> clids;
        private boolean resetClids;
        private PulseConfig pulseConfig;
        private List<String> customHosts;

        /**
         * Private, so builders come only from the two static factory methods.
         */
        private Builder(String apiKey, String appVersion) {
            this.apiKey = apiKey;
            this.appVersion = appVersion;
        }

        public Builder withDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * The clids and the reset flag are set together, so calling this again replaces both.
         */
        public Builder withClids(Map<String, String> clids, boolean resetPrevious) {
            this.clids = clids;
            this.resetClids = resetPrevious;
            return this;
        }

        public Builder withPulseConfig(PulseConfig pulseConfig) {
            this.pulseConfig = pulseConfig;
            return this;
        }

        public Builder withCustomHosts(List<String> hosts) {
            this.customHosts = hosts;
            return this;
        }

        public YandexMetricaInternalConfig build() {
            return new YandexMetricaInternalConfig(this);
        }
    }
}
