/*
 * Keeps two static maps guarded by the class lock: histograms by name, and canonical BucketRanges
 * keyed by themselves, so equal ranges resolve to one shared instance. Both register methods
 * return the instance that was already stored when there is one. Callers should use the returned
 * object rather than the one they passed in, because a duplicate is never stored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide histograms by name, and the bucket ranges they share.
 */
class HistogramRegistry {
    private static final Map<String, Histogram> histograms = new HashMap<>();
    /**
     * Each key maps to itself, so a lookup with an equal but distinct instance returns the first
     * one registered.
     */
    private static final Map<BucketRanges, BucketRanges> ranges = new HashMap<>();

    static synchronized Histogram find(String name) {
        return histograms.get(name);
    }

    /**
     * Returns an equal ranges object already registered, or registers and returns the given one.
     */
    static synchronized BucketRanges registerRanges(BucketRanges bucketRanges) {
        BucketRanges registered = ranges.get(bucketRanges);
        if (registered == null) {
            ranges.put(bucketRanges, bucketRanges);
            registered = bucketRanges;
        }
        return registered;
    }

    /**
     * The first histogram registered under a name wins and is returned.
     */
    static synchronized Histogram register(Histogram histogram) {
        Histogram registered = histograms.get(histogram.getName());
        if (registered == null) {
            histograms.put(histogram.getName(), histogram);
            registered = histogram;
        }
        return registered;
    }
}
