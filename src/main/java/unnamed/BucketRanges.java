/*
 * Stores bucket lower bounds in a fixed-size array, plus a checksum that shows whether the
 * contents changed since updateChecksum last ran. Equality and hashing use the contents, so two
 * separately built but identical range sets compare equal.
 */
package unnamed;

import java.util.Arrays;

/**
 * Bucket boundaries of a histogram. Index bucketCount() holds the Integer.MAX_VALUE sentinel that
 * closes the last bucket. Equal ranges are shared through HistogramRegistry.
 */
class BucketRanges {
    private final int[] ranges;
    private int checksum;

    BucketRanges(int size) {
        ranges = new int[size];
    }

    int bucketCount() {
        // The last entry only closes the final bucket, so a size of 5 gives 4 buckets.
        return ranges.length - 1;
    }

    int range(int i) {
        return ranges[i];
    }

    void setRange(int i, int value) {
        ranges[i] = value;
    }

    void updateChecksum() {
        checksum = Arrays.hashCode(ranges);
    }

    boolean isChecksumValid() {
        return checksum == Arrays.hashCode(ranges);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BucketRanges && Arrays.equals(ranges, ((BucketRanges) o).ranges);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(ranges);
    }
}
