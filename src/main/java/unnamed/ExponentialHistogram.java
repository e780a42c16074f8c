/*
 * Builds a histogram whose bucket lower bounds grow geometrically from min to max, with a final
 * bound of Integer.MAX_VALUE, and records samples into it. create() runs validate() to correct the
 * arguments. Spec.build() then either returns the histogram already registered under that name, or
 * fills new ranges with fillBuckets() and registers both the ranges and the histogram. Samples go
 * into the live state. snapshot() moves everything recorded since the previous call out of the
 * live state into snapshotBuckets and returns that delta. checkConsistency() can then inspect the
 * delta for misordered ranges, a bad checksum or count mismatches.
 */
package unnamed;

/**
 * Histogram whose bucket boundaries are laid out exponentially between a minimum and a maximum value.
 * The last bucket catches all values above the range.
 */
class ExponentialHistogram
    extends Histogram
{
  /**
   * Live state that recordValue adds to and that snapshot() drains.
   */
  private final BucketHistogramState buckets;
  /**
   * Running total of every delta taken by snapshot(); it shares the live state's id and ranges.
   */
  private final BucketHistogramState snapshotBuckets;

  ExponentialHistogram(String name, BucketRanges buckets)
  {
    super(name);
    // The id is the first 8 bytes of the MD5 of the name, so histograms with equal names get equal
    // ids.
    this.buckets = new BucketHistogramState(Hashing.md5Long(name), buckets);
    this.snapshotBuckets = new BucketHistogramState(this.buckets.getId(), buckets);
  }

  static Histogram create(String name, int min, int max, int bucketCount)
  {
    Params params = validate(name, min, max, bucketCount);
    assert params.valid;
    return new Spec(name, ExponentialHistogram.class, params.min, params.max, params.bucketCount).build();
  }


  /**
   * Records a single sample.
   */
  @Override
  public void addSample(int sample)
  {
    recordValue(sample, 1);
  }

  /**
   * Records a 'count' number of values for a specific sample.
   *
   * @param sample the value of the sample
   * @param count  number of times it is counted.
   */
  public void recordValue(int sample, int count)
  {
    // The ranges must start at 0 and end at Integer.MAX_VALUE.
    assert getBucket(0) == 0;
    assert getBucket(getBucketCount()) == Integer.MAX_VALUE;

    assert count > 0; // Count must be greater than 0

    // Clamps the sample into 0..Integer.MAX_VALUE - 1; for example, -7 is recorded as 0.
    if (sample > Integer.MAX_VALUE - 1)
    {
      sample = Integer.MAX_VALUE - 1;
    }
    if (sample < 0)
    {
      sample = 0;
    }

    // With assertions disabled, non-positive counts are dropped here instead of failing the assert
    // above.
    if (count <= 0)
    {
      return;
    }


    buckets.addCount(sample, count);
  }



  @Override
  long getId()
  {
    return buckets.getId();
  }

  @Override
  boolean matches(int min, int max, int bucketCount)
  {
    // Compares against values read back from the stored ranges, not against the arguments given at
    // creation.
    return bucketCount == getBucketCount() &&
        min == getMinValue() &&
        max == getMaxValue();
  }

  @Override
  HistogramState snapshot()
  {
    // The order matters: copy the live state, remove the copy from it so the next snapshot holds
    // only later samples, then fold the copy into the running total.
    BucketHistogramState snapshot = createSnapshot();
    buckets.subtract(snapshot);
    snapshotBuckets.add(snapshot);
    return snapshot;
  }

  @Override
  int checkConsistency(HistogramState state)
  {
    int result = 0;

    // Check for bucket order corruption
    int lastBucket = -1;
    // Lower bounds must strictly increase; any equal or falling pair sets 0x02, which
    // HistogramRecorder treats as fatal.
    for (int i = 0; i < getBucketCount(); i++)
    {
      int bucket = getBucket(i);
      if (lastBucket >= bucket)
      {
        result |= 0x02; // Flag for inconsistent buckets (corrupted)
      }
      lastBucket = bucket;
    }

    // Check for data corruption
    if (!getBuckets().isChecksumValid())
    {
      result |= 0x01; // Flag for checksum error (corrupted)
    }

    // Check number of discarded samples
    long countDiff = state.getCount() - state.getBucketTotal();
    if (countDiff != 0)
    {
      int loss = (int)countDiff;

      if (loss != countDiff)
      {
        loss = Integer.MAX_VALUE; // Handle wrapping.
      }

      if (loss > 0)
      {
        if (loss > 5)
        {
          result |= 0x04; // Flag for discarded values
        }
      }
      else
      {
        assert(loss < 0);

        if (-loss > 5)
        {
          result |= 0x08; // Flag for added values
        }
      }
    }

    return result;
  }

  BucketRanges getBuckets()
  {
    return buckets.getBucketRanges();
  }

  int getMinValue()
  {
    BucketRanges buckets = getBuckets();
    if (buckets.bucketCount() < 2)
    {
      return -1;
    }
    return buckets.range(1);
  }

  int getMaxValue()
  {
    BucketRanges buckets = getBuckets();
    if (buckets.bucketCount() < 2)
    {
      return -1;
    }
    return buckets.range(buckets.bucketCount() - 1);
  }


  int getBucket(int i)
  {
    return getBuckets().range(i);
  }

  int getBucketCount()
  {
    return getBuckets().bucketCount();
  }


  /**
   * Returns corrected arguments: min at least 1, max at most Integer.MAX_VALUE - 1, min and max
   * swapped if reversed, and bucketCount kept between 3 and the smaller of 10002 and max - min +
   * 2. valid becomes false if min and max were swapped or bucketCount had to be changed; raising
   * min or lowering max alone leaves it true.
   */
  static final Params validate(String name, int min, int max, int bucket_count)
  {
    final int kMaximumReasonableMin = 1;
    final int kMaximumReasonableMax = Integer.MAX_VALUE - 1;
    final int kMaximumReasonableBucketCount2 = 10002;
    final int kMaximumBucketCount = 16383;

    Params p = new Params();
    p.valid = true;
    p.min = min;
    p.max = max;
    p.bucketCount = bucket_count;

    if (p.min < kMaximumReasonableMin) p.min = kMaximumReasonableMin;
    if (p.max >= Integer.MAX_VALUE) p.max = kMaximumReasonableMax;

    // Minimal requirement for histogram: Underflow, overflow and the range

    if (p.bucketCount >= 0x4000) p.bucketCount = kMaximumBucketCount;

    if (p.min > p.max)
    {
      p.valid = false;
      int temp = p.min;
      p.min = p.max;
      p.max = temp;
    }

    if (p.bucketCount < 3)
    {
      p.valid = false;
      p.bucketCount = 3;
    }

    if (p.bucketCount > kMaximumReasonableBucketCount2)
    {
      p.valid = false;
      p.bucketCount = kMaximumReasonableBucketCount2;
    }

    // Caps the count at one per value in min..max plus two; for example, min 1, max 5, bucketCount
    // 10 becomes 6.
    if (p.bucketCount > p.max - p.min + 2)
    {
      p.valid = false;
      p.bucketCount = p.max - p.min + 2;
    }

    return p;
  }

  /**
   * Sets bound 1 to min. Each later bound spreads the remaining log distance to max evenly over
   * the bounds still to fill, so the last computed bound lands on max. For example, min 1, max
   * 1000 with bucketCount() 5 gives 1, 10, 100, 1000, then Integer.MAX_VALUE at index 5.
   */
  static final void fillBuckets(int min, int max, BucketRanges buckets)
  {
    double log_max = Math.log(max);
    int i = 1;

    buckets.setRange(i, min);

    int numBuckets = buckets.bucketCount();

    while (++i < numBuckets)
    {
      double logified_min = Math.log(min);
      double ratio = (log_max - logified_min) / (double)(numBuckets - i);
      int result = (int)Math.round(Math.exp(logified_min + ratio));
      // If rounding does not move past the previous bound, step by one so the bounds stay strictly
      // increasing.
      min = (result > min) ? result : min + 1;

      buckets.setRange(i, min);
    }

    buckets.setRange(buckets.bucketCount(), Integer.MAX_VALUE);

    // Must follow the last setRange so the checksum covers the final ranges tested by
    // checkConsistency.
    buckets.updateChecksum();
  }

  /**
   * Copy of the live state, with the same id and ranges.
   */
  BucketHistogramState createSnapshot()
  {
    BucketHistogramState buf = new BucketHistogramState(buckets.getId(), getBuckets());
    buf.add(buckets);
    return buf;
  }

  static class Spec
  {
    String name;
    Class<? extends Histogram> histogramClass;
    int min;
    int max;
    int bucketCount;

    Spec(String name,
        Class<? extends Histogram> histogramClass,
        int min, int max, int bucketCount)
    {
      this.name = name;
      this.histogramClass = histogramClass;
      this.min = min;
      this.max = max;
      this.bucketCount = bucketCount;
    }

    BucketRanges createBuckets()
    {
      BucketRanges buckets = new BucketRanges(bucketCount + 1);
      fillBuckets(min, max, buckets);
      return buckets;
    }

    Histogram create(BucketRanges buckets)
    {
      return new ExponentialHistogram(name, buckets);
    }

    Histogram build()
    {
      // A histogram already registered under this name skips range building and goes straight to
      // the type and argument checks.
      Histogram histogram = HistogramRegistry.find(name);

      if (histogram == null)
      {
        BucketRanges buckets = HistogramRegistry.registerRanges(createBuckets());

        if (bucketCount == 0)
        {
          // A bucketCount of 0 is used to disable constructor arg validation.
          // Just set the fields we need from the registered ranges.
          bucketCount = buckets.bucketCount();
          min = buckets.range(1);
          max = buckets.range(bucketCount - 1);
        }

        assert min == buckets.range(1);
        assert max == buckets.range(bucketCount - 1);

        histogram = HistogramRegistry.register(create(buckets));
      }

      // Runs for found and newly created histograms alike; a name reused with another class or
      // other arguments throws.
      if (histogramClass != histogram.getClass())
      {
        throw new IllegalStateException("Histogram " + name + " has mismatched type");
      }

      if (bucketCount != 0 && !histogram.matches(min, max, bucketCount))
      {
        throw new IllegalStateException("Histogram " + name + " has mismatched construction arguments");
      }

      return histogram;
    }
  }

  /**
   * Result of validate, holding the corrected min, max and bucketCount.
   */
  static final class Params
  {
    public boolean valid;
    public int min;
    public int max;
    public int bucketCount;
  }
}
