/*
 * Carries the pulse service's settings from the caller to ServiceLauncher. A Builder collects them
 * through chained setters, and build() copies them into final fields. build() checks nothing, so
 * unset strings and objects stay null and channelId stays 0. ServiceLauncher replaces a null
 * executor with a new single-thread one, but it reads suspendStateProvider without a check.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What the pulse service is started with.
 */
public class ServiceParams {

    public final String apiKey;
    public final PackageConfig packageConfig;
    public final String histogramPrefix;
    public final String appVersion;
    public final int channelId;
    public final String deviceId;
    public final Map<String, String> variations;
    public final Executor executor;
    public final SuspendStateProvider suspendStateProvider;

    private ServiceParams(Builder builder) {
        apiKey = builder.apiKey;
        packageConfig = builder.packageConfig;
        histogramPrefix = builder.histogramPrefix;
        appVersion = builder.appVersion;
        channelId = builder.channelId;
        deviceId = builder.deviceId;
        // This keeps the builder's own map rather than a copy, so variations added to the same
        // builder after build() appear here too.
        variations = builder.variations;
        executor = builder.executor;
        suspendStateProvider = builder.suspendStateProvider;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String apiKey;
        private PackageConfig packageConfig;
        private String histogramPrefix;
        private String appVersion;
        private int channelId;
        private String deviceId;
        /**
         * Created once per builder and only ever added to; it is never replaced or cleared.
         */
        private final Map<String, String> variations = new HashMap<>();
        private Executor executor;
        private SuspendStateProvider suspendStateProvider;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setPackageConfig(PackageConfig packageConfig) {
            this.packageConfig = packageConfig;
            return this;
        }

        public Builder setHistogramPrefix(String histogramPrefix) {
            this.histogramPrefix = histogramPrefix;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * A name added twice keeps only the later value, as with any Map.put.
         */
        public Builder addVariation(String name, String value) {
            variations.put(name, value);
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setSuspendStateProvider(SuspendStateProvider suspendStateProvider) {
            this.suspendStateProvider = suspendStateProvider;
            return this;
        }

        /**
         * Each call makes a new ServiceParams, but all of them share this builder's variations
         * map.
         */
        public ServiceParams build() {
            return new ServiceParams(this);
        }
    }
}
