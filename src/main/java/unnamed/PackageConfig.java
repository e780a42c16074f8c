/*
 * Built through Builder, which collects process-to-label pairs; build copies the map, so later
 * addProcess calls on the builder don't change a config that was already built. The two delays are
 * the same fixed constants in every instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The processes the pulse service watches, each with its histogram label, and the scan intervals:
 * one minute in foreground, one hour in background.
 */
public class PackageConfig {

    public final Map<String, String> labels;
    /**
     * Both delays are in milliseconds.
     */
    public final long foregroundDelay = 60000;
    public final long backgroundDelay = 3600000;

    private PackageConfig(Map<String, String> labels) {
        this.labels = labels;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> labels = new HashMap<>();

        public Builder addProcess(String process, String label) {
            // Adding a process name again replaces its earlier label.
            labels.put(process, label);
            return this;
        }

        public PackageConfig build() {
            // Copying the map here lets one builder produce several independent configs.
            return new PackageConfig(new HashMap<>(labels));
        }
    }
}
