/*
 * Counts samples into buckets whose bounds come from a BucketRanges, using an atomic array so that
 * adds can run concurrently. addCount finds the bucket by binary search and also feeds the running
 * totals kept by HistogramState. The iterator visits only non-empty buckets. addFromIterator
 * merges another state's buckets after checking that their bounds match.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Histogram state over fixed bucket ranges: bucket i counts the values v with
 * range(i) <= v < range(i + 1).
 */
class BucketHistogramState extends HistogramState {
    private final BucketRanges ranges;
    private final AtomicIntegerArray counts;

    BucketHistogramState(long id, BucketRanges ranges) {
        super(id, new HistogramCounters());
        this.ranges = ranges;
        // One slot per bucket: bucketCount() is one less than the number of range entries.
        this.counts = new AtomicIntegerArray(ranges.bucketCount());
    }

    BucketRanges getBucketRanges() {
        return ranges;
    }

    @Override
    void addCount(int value, int count) {
        counts.addAndGet(findBucket(value), count);
        // The cast makes the product long: value 100000 times count 50000 gives 5000000000, which
        // would overflow an int.
        addTotals(value * (long) count, count);
    }

    /**
     * Binary search for the last index whose lower bound is at most value. With ranges
     * 0,1,5,10,MAX and value 7: mid 2 (5 <= 7) sets low to 2, then mid 3 (10 > 7) sets high to 2,
     * giving bucket [5,10). A value below range(0) still lands in bucket 0.
     */
    private int findBucket(int value) {
        int low = 0;
        int high = ranges.bucketCount() - 1;
        while (low < high) {
            // Rounding mid up keeps the loop moving when low = mid is taken. With low 2 and high
            // 3, rounding down would give 2 again and loop forever.
            int mid = (low + high + 1) >>> 1;
            if (ranges.range(mid) <= value) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    @Override
    public BucketIterator iterator() {
        return new BucketIterator() {
            // Starts on the first non-zero bucket, so the iterator of an empty histogram is done
            // at once.
            private int index = skipZeros(0);

            private int skipZeros(int i) {
                while (i < counts.length() && counts.get(i) == 0) {
                    i++;
                }
                return i;
            }

            @Override
            public boolean isDone() {
                return index >= counts.length();
            }

            @Override
            public void advance() {
                index = skipZeros(index + 1);
            }

            @Override
            public int getBucket() {
                return ranges.range(index);
            }

            @Override
            public long getUpperBound() {
                // Reads the next range entry; for the last bucket this is the closing sentinel.
                return ranges.range(index + 1);
            }

            @Override
            public int getCount() {
                return counts.get(index);
            }

            @Override
            public boolean isOverflow() {
                // The last bucket collects every value at or above its lower bound, so it counts
                // as the overflow bucket.
                return index == counts.length() - 1;
            }

            @Override
            public int getStatus() {
                // No status, as in SparseBucketIterator.
                return -1;
            }
        };
    }

    /**
     * Buckets are matched by their bounds; a bucket this state does not have stops the merge and
     * returns false.
     */
    @Override
    boolean addFromIterator(BucketIterator values, int sign) {
        for (; !values.isDone(); values.advance()) {
            // Locates the incoming lower bound, then requires both bounds to match exactly.
            // Buckets merged before a mismatch stay merged.
            int i = findBucket(values.getBucket());
            if (ranges.range(i) != values.getBucket() || ranges.range(i + 1) != values.getUpperBound()) {
                return false;
            }
            // Any nonzero sign subtracts, so sign 1 with count 3 removes 3. Only the bucket counts
            // change here, not the totals.
            counts.addAndGet(i, sign != 0 ? -values.getCount() : values.getCount());
        }
        return true;
    }

    @Override
    int getBucketTotal() {
        // Adds up the slots one by one as an int.
        int total = 0;
        for (int i = 0; i < counts.length(); i++) {
            total += counts.get(i);
        }
        return total;
    }
}
