/*
 * Keeps one count per exact sample value in a SparseIntArray, alongside the sum and count totals
 * held by HistogramState.
 */
package unnamed;

import android.util.SparseIntArray;

/// Simple sparse representation of histogram state.  Not thread-safe.
class SparseHistogramState
    extends HistogramState
{
  private final SparseIntArray counts = new SparseIntArray();


  SparseHistogramState(long id)
  {
    super(id, new HistogramCounters());
  }

  SparseHistogramState()
  {
    this(0);
  }

  @Override
  public BucketIterator iterator()
  {
    return new SparseBucketIterator(counts);
  }

  @Override
  void addCount(int bucket, int count) {
    this.counts.put(bucket, this.counts.get(bucket) + count);
    // The product is computed as long, so large sample-times-count values do not wrap before
    // reaching the sum.
    this.addTotals(bucket * (long)(count), count);
  }

  @Override
  int getBucketTotal() {
    // Adds every stored count, including any zero entries, in int arithmetic.
    int total = 0;
    for (int i = 0; i < counts.size(); i++) {
      int count = counts.valueAt(i);
      total += count;
    }
    return total;
  }

  /**
   * A non-zero sign subtracts. Returns false at the first bucket wider than one value, leaving
   * earlier buckets applied and the totals untouched.
   */
  @Override
  boolean addFromIterator(BucketIterator values, int sign) {
    while (!values.isDone()) {
      int value = values.getBucket();
      long bounds = values.getUpperBound();
      int count = values.getCount();

      // Only handle exact-matched bucket values.
      if (value + 1L != bounds) return false;

      int old = counts.get(value);
      counts.put(value, old + (sign != 0 ? -count : count));

      values.advance();
    }
    return true;
  }

}
