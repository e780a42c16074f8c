package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Helper functions to create {@link Histogram}s
 */
public class Histograms
{

  /**
   * Create a linear histogram with 'bucketsSize' buckets of equally spaced ranges.
   * @param name name of the histogram
   * @param bucketsSize The number of linear spaced buckets to create represent values uniformly.
   * @return a linear histogram
   */
  public static Histogram createLinear(String name, int bucketsSize)
  {
    // bucketsSize + 1 equals the max - min + 2 limit, giving one bucket per integer from 1 to
    // bucketsSize.
    return LinearHistogram.createLinear(name, 1, bucketsSize, bucketsSize + 1);
  }


  public static Histogram createDefault(String name)
  {
    // With 50 buckets over 1..1000000, the boundaries grow by roughly a constant factor per
    // bucket.
    final int min = 1;
    final int max = 1000000;
    final int bucketCount = 50;
    return Histograms.create(name, min, max, bucketCount);
  }

  public static Histogram create(String name, int min, int max, int bucketCount)
  {
    return ExponentialHistogram.create(name, min, max, bucketCount);
  }


  public static Histogram createPercentage(String name)
  {
    int minBucket = 1;
    int maxBucket = 101;

    // 102 buckets over 1..101 is the max - min + 2 limit, so each value from 1 to 101 gets its own
    // bucket.
    int bucketSize = maxBucket + 1;

    return LinearHistogram.createLinear(name, minBucket, maxBucket, bucketSize);
  }


  /**
   * Creates a sparse histogram, see {@link SparseHistogram}.
   * @param name Name of the Histogram
   * @return the sparse histogram
   */
  public static Histogram createSparse(String name)
  {
    return SparseHistogram.create(name);
  }


  public static Histogram createLatency(String name)
  {
    // This is bounded to 10 seconds.
    final long min = 1;
    // 10000 milliseconds.
    final long max = TimeUnit.SECONDS.toMillis(10);
    final int bucketCount = 50;
    return Histograms.create(name, min, max, bucketCount);
  }

  /**
   * Creates a histogram for long times.
   * @param name Name of the Histogram
   * @return a histogram bounded time
   */
  public static Histogram createLongTimes(String name)
  {
    // This is bounded to 3 minutes.
    final int min = 10;
    // 180000 milliseconds.
    final long max = TimeUnit.MINUTES.toMillis(3);
    final int bucketCount = 50;
    return Histograms.create(name, min, max, bucketCount);
  }



  private static Histogram create(String name, long min, long max, int bucketCount)
  {
    // max must already fit in an int. min is clamped silently.
    assert max == Histogram.clampToInt(max);
    return ExponentialHistogram.create(name,
        Histogram.clampToInt(min),
        Histogram.clampToInt(max),
        bucketCount);
  }

}
