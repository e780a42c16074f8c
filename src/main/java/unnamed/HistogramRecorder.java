package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Passes the deltas of Histograms to a {@link DeltaListener}.  Not threadsafe since it stores some internal state.
 *
 */
public class HistogramRecorder
{
  private final DeltaListener listener;

  // Set while a delta is being merged, to detect concurrent use.
  private final AtomicBoolean inUse;

  // Map of histogram ids to the inconsistency flags seen for them.
  private final HashMap<Long, Integer> pendingBuckets = new HashMap<Long, Integer>();

  public HistogramRecorder(DeltaListener listener)
  {
    this.listener = listener;
    inUse = new AtomicBoolean(false);

  }

  void recordAll(Histogram[] values)
  {
    for (Histogram value : values)
    {
      record(value);
    }
  }

  /**
   * Record the difference between the current state of a histogram and its previous snapshot.
   * @param histogram : the histogram to record
   */
  void record(Histogram histogram)
  {
    mergeDelta(histogram, histogram.snapshot());
  }

  // Passes |snapshot| to the listener unless |histogram| reports inconsistencies for it;
  // in that case the flags are accumulated per histogram id instead.
  private void mergeDelta(Histogram histogram, HistogramState snapshot)
  {
    try
    {
      // The flag is set by the first caller. A second caller arriving while it is set fails here.
      if (inUse.getAndSet(true))
      {
        throw new IllegalStateException("Concurrent access detected. It is not supported");
      }

      // Check for any corruption present in the Histogram
      int result = histogram.checkConsistency(snapshot);
      // Order and checksum corruption abort with an exception. The smaller count mismatches are
      // only remembered.
      if ((result & 0x2) != 0)
      {
        throw new IllegalStateException("Bucket order corruption detected");
      }

      if ((result & 0x1) != 0)
      {
        throw new IllegalStateException("Bucket corruption detected via checksum");
      }

      // Remember the inconsistency flags.
      if (result != 0)
      {
        // Flags are accumulated per histogram id with OR. The map is written only when a new bit
        // appears.
        Integer entry = pendingBuckets.get(histogram.getId());
        int oldResult = entry != null ? entry : 0;
        result |= oldResult;
        if (result != oldResult)
        {
          pendingBuckets.put(histogram.getId(), result);
        }
        // For ExponentialHistogram, snapshot() has already moved these samples out of the live
        // state, so a discarded delta is not reported later.
        return; // Discard inconsistent records
      }

      // Merge histogram delta.
      if (snapshot.getBucketTotal() > 0)
      {
        // Empty deltas are not passed to the listener.
        listener.recordDelta(histogram, snapshot);
      }
    }
    finally
    {
      inUse.set(false);
    }
  }

}
