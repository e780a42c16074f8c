package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Minimal representation of the state of a histogram.  Can be used to snapshot and merge histograms.
 */
public abstract class HistogramState
{
  private final HistogramCounters data;


  HistogramState(long id, HistogramCounters data)
  {
    // An id of 0 in the counters means unassigned. The state then adopts the given id.
    assert data.id == 0 || data.id == id;
    this.data = data;
    if (this.data.id == 0)
    {
      this.data.id = id;
    }
  }

  public abstract BucketIterator iterator();

  public long getSum()
  {
    return data.sum.get();
  }

  long getId()
  {
    return data.id;
  }

  int getCount()
  {
    return data.count.get();
  }

  AtomicInteger  getBucketCounter()
  {
    return data.nonZeroCount;
  }

  abstract boolean addFromIterator(BucketIterator values, int sign);

  void addTotals(long additionalSum, int additionalCount)
  {
    data.sum.getAndAdd(additionalSum);
    data.count.getAndAdd(additionalCount);
  }

  abstract int getBucketTotal();

  /// Adds the counts from the given state to this state.  Used to merge histograms.
  void add(HistogramState histogram)
  {
    addTotals(histogram.getSum(), histogram.getCount());
    // Sign 0 adds the iterator's counts and any other sign subtracts them. The totals were already
    // updated before this call.
    if (!addFromIterator(histogram.iterator(), 0))
    {
      assert false;
    }
  }

  /// Subtracts the counts from the given state from this state.  Used to get the deltas
  /// from one state to another.
  void subtract(HistogramState histogram)
  {
    addTotals(-histogram.getSum(), -histogram.getCount());
    if (!addFromIterator(histogram.iterator(), 1))
    {
      assert false;
    }
  }



  /**
   * Totals change only when the counter update succeeds. The sum is multiplied as a long so a
   * large bucket times a large count cannot overflow int.
   */
  boolean tryAdd(int bucket, int count, int expectedBucketCount)
  {
    if (AtomicIntegers.tryUpdate(getBucketCounter(), expectedBucketCount, count)) {
      addTotals(count * (long)bucket, count);
      return true;
    }
    return false;
  }

  abstract void addCount(int bucket, int count);

}
