/*
 * Holds the small value types that move between config holders and builders, plus the base params
 * every config starts from.
 */
package com.yandex.metrica.impl.core;

/**
 * A config built from a change, and the change types the config holders pass around.
 */
public interface ConfigChange {

    /**
     * The startup settings in force and the current params.
     */
    class Change<P> {
        /**
         * buildConfig reads its params from current. ConfigMergerBase's commit takes previous as
         * its new startup settings.
         */
        public final StartupSettings previous;
        public final P current;

        public Change(StartupSettings previous, P current) {
            this.previous = previous;
            this.current = current;
        }
    }

    /**
     * The state in force and the snapshot that replaces its source.
     */
    class Update<S, SN> {
        /**
         * ConfigHolder2's applyChange reads only snapshot from an update.
         */
        public final S state;
        public final SN snapshot;

        public Update(S state, SN snapshot) {
            this.state = state;
            this.snapshot = snapshot;
        }
    }

    class BaseParams {
        public final String deviceId;
        public final String deviceIdHash;
        /**
         * A null appVersion lets ConfigBase's builder fall back to the package's own version name.
         */
        public final String appVersion;

        public BaseParams(String deviceId, String deviceIdHash, String appVersion) {
            this.deviceId = deviceId;
            this.deviceIdHash = deviceIdHash;
            this.appVersion = appVersion;
        }
    }
}
