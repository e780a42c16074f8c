/*
 * Wraps one counter configuration snapshot together with a flag read from device state, and gives
 * session handlers derived values with defaults filled in. CounterConfigBuilder makes each state
 * and reads the flag from StateStorage at build time. CounterConfigSnapshot carries the raw
 * values, and many of them are nullable to mean "not set". Snapshots compare by value, so two
 * configurations with the same settings are equal.
 */
package com.yandex.metrica.impl.core;

import android.location.Location;

import com.yandex.metrica.CounterConfiguration;

/**
 * What a session's handlers read of its counter configuration.
 */
public class CounterConfigState {

    /**
     * Used when the snapshot has no session timeout.
     */
    static final int DEFAULT_SESSION_TIMEOUT_SECONDS = 10;

    private final CounterConfigSnapshot snapshot;
    /**
     * Captured once when the state is built, so later changes in storage are not seen by this
     * object.
     */
    private final boolean sessionStarted;

    CounterConfigState(CounterConfigSnapshot snapshot, boolean sessionStarted) {
        this.snapshot = snapshot;
        this.sessionStarted = sessionStarted;
    }

    public CounterConfigSnapshot getSnapshot() {
        return snapshot;
    }

    /**
     * The first activation counts as an app update.
     */
    public boolean isUpdate() {
        // A null flag counts as false, so only an explicit true makes this return true.
        return Boolean.TRUE.equals(snapshot.firstActivationAsUpdate);
    }

    /**
     * Seconds in the background after which a return counts as a new activation.
     */
    public long getActivationInterval() {
        // Example: a snapshot timeout of 30 gives 30, and a null timeout gives 10. The Integer is
        // unboxed and widened to long.
        return snapshot.sessionTimeout != null ? snapshot.sessionTimeout : DEFAULT_SESSION_TIMEOUT_SECONDS;
    }

    /**
     * Whether the app was already initialized on this device when the state was built.
     */
    public boolean isSessionStarted() {
        return sessionStarted;
    }

    public static class CounterConfigSnapshot {
        public final String deviceType;
        public final String appVersion;
        public final String appBuildNumber;
        public final String apiKey;
        public final Boolean locationTracking;
        public final Location manualLocation;
        public final Boolean firstActivationAsUpdate;
        public final Boolean logEnabled;
        public final CounterConfiguration.ReporterType reporterType;
        public final Integer sessionTimeout;
        public final Integer maxReportsCount;
        public final Integer dispatchPeriod;
        public final Boolean appsCollecting;
        public final boolean statisticsSending;

        public CounterConfigSnapshot(String deviceType, String appVersion, String appBuildNumber, String apiKey,
                                     Boolean locationTracking, Location manualLocation, Boolean firstActivationAsUpdate,
                                     Boolean logEnabled, CounterConfiguration.ReporterType reporterType, Integer sessionTimeout,
                                     Integer maxReportsCount, Integer dispatchPeriod, Boolean appsCollecting, boolean statisticsSending) {
            this.deviceType = deviceType;
            this.appVersion = appVersion;
            this.appBuildNumber = appBuildNumber;
            this.apiKey = apiKey;
            this.locationTracking = locationTracking;
            this.manualLocation = manualLocation;
            this.firstActivationAsUpdate = firstActivationAsUpdate;
            this.logEnabled = logEnabled;
            this.reporterType = reporterType;
            this.sessionTimeout = sessionTimeout;
            this.maxReportsCount = maxReportsCount;
            this.dispatchPeriod = dispatchPeriod;
            this.appsCollecting = appsCollecting;
            this.statisticsSending = statisticsSending;
        }

        /**
         * Every field must appear here for equals and hashCode to take it into account. A field
         * left out would let snapshots that differ only in that field compare equal.
         * statisticsSending is boxed to Boolean here.
         */
        private Object[] values() {
            return new Object[]{deviceType, appVersion, appBuildNumber, apiKey, locationTracking, manualLocation,
                    firstActivationAsUpdate, logEnabled, reporterType, sessionTimeout, maxReportsCount, dispatchPeriod,
                    appsCollecting, statisticsSending};
        }

        @Override
        public boolean equals(Object o) {
            // Compares element by element using each value's own equals, so a Location or
            // ReporterType is compared by its equals and two nulls match.
            return o instanceof CounterConfigSnapshot && java.util.Arrays.equals(values(), ((CounterConfigSnapshot) o).values());
        }

        @Override
        public int hashCode() {
            // Hashes the same array, which keeps hashCode consistent with equals.
            return java.util.Arrays.hashCode(values());
        }
    }

    /**
     * Builds the state of a session whose device state the given storage keeps.
     */
    public static class CounterConfigBuilder implements ConfigHolder2.StateBuilder<CounterConfigState, CounterConfigSnapshot> {

        private final StateStorage stateStorage;

        public CounterConfigBuilder(StateStorage stateStorage) {
            this.stateStorage = stateStorage;
        }

        @Override
        public CounterConfigState build(CounterConfigSnapshot snapshot, StartupSettings startup) {
            // The startup settings are not read: only the snapshot and the storage's initialized
            // flag shape the state.
            return new CounterConfigState(snapshot, stateStorage.isInitialized());
        }
    }
}
