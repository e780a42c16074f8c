/*
 * Holds the counter configuration snapshot and replaces it only when a newly supplied Config,
 * merged with the current snapshot, yields a different value. The nested merger builds snapshots
 * from the Config's CounterConfiguration. On first use it copies every field as is; afterwards
 * each null field keeps the previous snapshot's value. The last snapshot field is recomputed on
 * every merge by isAllowed, which subclasses override to bring in service flags.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.ServiceFlags;

public class CounterConfigController extends ConfigHolder2<CounterConfigState, CounterConfigState.CounterConfigSnapshot, CounterConfigState.CounterConfigBuilder> {

    CounterConfigController(
            final CounterConfigState.CounterConfigBuilder builder,
            final ConfigMerger configMerger,
            final StartupSettings startupSettings,
            final Config config
    ) {
        super(builder, configMerger, startupSettings, config);
    }

    @Override
    public synchronized void updateConfig(Config config) {
        super.updateConfig(config);
        final CounterConfigState.CounterConfigSnapshot merged = mergeSnapshot(config);
        // Compared by equals, so a config that merges to the same snapshot neither applies a
        // change nor notifies listeners.
        if (!merged.equals(getSnapshot())) {
            // The change is applied before notification, so listeners are told only after the
            // snapshot is replaced.
            applyChange(new ConfigChange.Update<>(getState(), merged));
            notifyChanged();
        }
    }

    /**
     * Merge callback that turns a Config into a counter snapshot; subclasses change only the
     * sending rule in isAllowed.
     */
    public static abstract class ConfigMerger implements ConfigProvider.ConfigMergeCallback<CounterConfigState.CounterConfigSnapshot> {

        private final ServiceFlags flags;

        public ConfigMerger(ServiceFlags flags) {
            this.flags = flags;
        }

        @Override
        public CounterConfigState.CounterConfigSnapshot mergeConfig(final CounterConfigState.CounterConfigSnapshot state, final Config config) {
            // Example of the fallback branch: if the old snapshot has session timeout 10 and the
            // new model's is null, the result keeps 10, but a null reporter type still replaces
            // the old one, because that field never falls back.
            CounterConfiguration model = config.getCounterConfiguration();
            // Computed on every merge and used in both branches, so this value never falls back to
            // the old snapshot.
            boolean crashesEnabled = isAllowed(flags, config.getCounterConfiguration());

            // With no previous snapshot, every value comes straight from the model, nulls
            // included.
            if (state == null) {
                return new CounterConfigState.CounterConfigSnapshot(
                        model.getDeviceType(),
                        model.getAppVersion(),
                        model.getAppBuildNumber(),
                        model.getApiKey(),
                        model.isLocationTrackingEnabled(),
                        model.getManualLocation(),
                        model.isFirstActivationAsUpdate(),
                        model.isLogEnabled(),
                        model.getReporterType(),
                        model.getSessionTimeout(),
                        model.getMaxReportsCount(),
                        model.getDispatchPeriod(),
                        model.isAppsCollectingEnabled(),
                        crashesEnabled
                );
            }

            // Values missing from the new configuration fall back to the previous snapshot
            return new CounterConfigState.CounterConfigSnapshot(
                    (model.getDeviceType() != null) ? model.getDeviceType() : state.deviceType,
                    (model.getAppVersion() != null) ? model.getAppVersion() : state.appVersion,
                    (model.getAppBuildNumber() != null) ? model.getAppBuildNumber() : state.appBuildNumber,
                    (model.getApiKey() != null) ? model.getApiKey() : state.apiKey,
                    (model.isLocationTrackingEnabled() != null) ? model.isLocationTrackingEnabled() : state.locationTracking,
                    (model.getManualLocation() != null) ? model.getManualLocation() : state.manualLocation,
                    (model.isFirstActivationAsUpdate() != null) ? model.isFirstActivationAsUpdate() : state.firstActivationAsUpdate,
                    (model.isLogEnabled() != null) ? model.isLogEnabled() : state.logEnabled,
                    model.getReporterType(),
                    (model.getSessionTimeout() != null) ? model.getSessionTimeout() : state.sessionTimeout,
                    (model.getMaxReportsCount() != null) ? model.getMaxReportsCount() : state.maxReportsCount,
                    (model.getDispatchPeriod() != null) ? model.getDispatchPeriod() : state.dispatchPeriod,
                    (model.isAppsCollectingEnabled() != null) ? model.isAppsCollectingEnabled() : state.appsCollecting,
                    crashesEnabled
            );
        }

        /**
         * Default rule: statistics sending must be enabled, and an unset (null) value counts as
         * allowed; the flags are not consulted here.
         */
        protected boolean isAllowed(ServiceFlags flags, CounterConfiguration model) {
            return BoolUtils.valueOrDefault(model.isStatisticsSendingEnabled(), true);
        }
    }
}
