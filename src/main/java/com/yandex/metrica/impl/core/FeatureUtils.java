package com.yandex.metrica.impl.core;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helper deciding whether the stored feature set still matches the device's.
 */
public final class FeatureUtils {

    private FeatureUtils() {
    }

    /**
     * Device features that could not be read (null) count as unchanged; nothing stored yet counts
     * as changed.
     */
    public static boolean areSame(Set<Feature> stored, List<Feature> device) {
        if (device == null) {
            return true;
        }
        // Compares as sets, so order and repeats in the list do not matter: stored {A, B} matches
        // [B, A, A].
        return stored != null && stored.equals(new HashSet<>(device));
    }
}
