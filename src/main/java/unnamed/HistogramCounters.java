package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Shared counters of a HistogramState.
 */
class HistogramCounters
{
  // The ID of the associated Histogram.
  public long id;

  // The sum of all samples.
  public final AtomicLong sum = new AtomicLong(0);

  // The total number of samples seen.
  public final AtomicInteger count = new AtomicInteger(0);

  // Counter checked by HistogramState.tryAdd before the totals are updated.
  public final AtomicInteger nonZeroCount = new AtomicInteger(0);


}
