package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Base class for specific implementations of Histogram.
 */
public abstract class Histogram
{

  private final String name;

  Histogram(String name)
  {

    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }
  public abstract void addSample(int sample);


  public void addSample(long value, TimeUnit unit)
  {
    checkTimeUnit(unit);
    // Durations are recorded in milliseconds, clamped to int range.
    addSample(clampToInt(unit.toMillis(value)));
  }

  /**
   * An absolute safety check to make sure the accidental wrong time unit was not used as a parameter.
   * The recorded values are in milliseconds.
   */
  private static void checkTimeUnit(TimeUnit unit)
  {
    // This is only enforced when assertions are enabled. Otherwise sub-millisecond units truncate
    // toward zero milliseconds.
    boolean microSecond = unit == TimeUnit.MICROSECONDS || unit ==TimeUnit.NANOSECONDS;
    assert !microSecond
        : "TimesHistogram doesn't support MICROSECOND and NANOSECONDS time units. " +
        "Consider using CountHistogram instead.";
  }


  /**
   * For example, 3000000000L becomes Integer.MAX_VALUE and -3000000000L becomes Integer.MIN_VALUE.
   */
  static int clampToInt(long x)
  {
    if (x > Integer.MAX_VALUE)
    {
      return Integer.MAX_VALUE;
    }

    if (x < Integer.MIN_VALUE)
    {
      return Integer.MIN_VALUE;
    }

    return (int)x;
  }

  /**
   * Checks the given state of this histogram for corruption and consistency issues.
   * @param state the snapshot to check
   * @return bit field of the detected issues; none by default.
   */
  int checkConsistency(HistogramState state)
  {
    return 0;
  }

  // Returns the id for this histogram.
  abstract long getId();

  /**
   * Whether the histogram matches the input params (for overriding only)
   * @param min boundary of the recorded samples
   * @param max boundary of the recorded samples
   * @param bucketCount the number of buckets
   * @return true or false to whether the histogram matches the params
   */
  abstract boolean matches(int min, int max, int bucketCount);

  abstract HistogramState snapshot();


}
