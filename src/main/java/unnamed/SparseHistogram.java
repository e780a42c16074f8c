/*
 * Counts each distinct sample value in its own bucket of a SparseHistogramState, whose id is
 * hashed from the name. create returns the one registered instance per name. snapshot hands over
 * what was recorded since the previous snapshot and removes it from the live state.
 */
package unnamed;

/**
 * Histogram with one bucket per recorded value, for values spread too unevenly for fixed ranges.
 */
class SparseHistogram extends Histogram {
    private final SparseHistogramState state;

    private SparseHistogram(String name) {
        super(name);
        state = new SparseHistogramState(Hashing.md5Long(name));
    }

    /**
     * Returns the histogram registered under the name; one of another type is refused.
     */
    static Histogram create(String name) {
        Histogram histogram = HistogramRegistry.find(name);
        if (histogram == null) {
            histogram = HistogramRegistry.register(new SparseHistogram(name));
        }
        // The exact class is compared, so a subclass registered under this name is refused as
        // well.
        if (histogram.getClass() != SparseHistogram.class) {
            throw new IllegalStateException("Histogram " + name + " has mismatched type");
        }
        return histogram;
    }

    @Override
    public synchronized void addSample(int sample) {
        state.addCount(sample, 1);
    }

    @Override
    long getId() {
        return state.getId();
    }

    /**
     * A sparse histogram has no construction arguments to match.
     */
    @Override
    boolean matches(int min, int max, int bucketCount) {
        return false;
    }

    /**
     * Returns the delta since the previous call, like ExponentialHistogram.
     */
    @Override
    synchronized HistogramState snapshot() {
        // The copy and the subtract run under the same lock as addSample, so no sample lands
        // between the two steps and none is counted twice.
        SparseHistogramState snapshot = new SparseHistogramState(getId());
        snapshot.add(state);
        state.subtract(snapshot);
        return snapshot;
    }
}
