package unnamed;

/**
 * Histogram class that represents data using a range of 32-bit signed integer values divided into equal
 * sized histogram buckets. The first bucket is for values below the min value and the last bucket is for
 * values above the max value defined by the minimum and maximum range for the buckets.
 */
class LinearHistogram
    extends ExponentialHistogram
{
  LinearHistogram(String name, BucketRanges buckets)
  {
    super(name, buckets);
  }

  /**
   * Uses the exponential validation rules, so min below 1 is raised and the bucket count is capped
   * to max - min + 2.
   */
  static final Histogram createLinear(String name, int min, int max, int bucket_count)
  {
    Params params = ExponentialHistogram.validate(name, min, max, bucket_count);
    assert params.valid;
    return new LinearSpec(name, params.min, params.max, params.bucketCount).build();
  }

  /**
   * Index 1 gets min and index bucket_count - 1 gets max, with the rest evenly spaced and rounded
   * half up. With min 1, max 4 and bucket_count 5, indices 1 to 4 get 1, 2, 3, 4.
   */
  static final void fillLinear(int min, int max, BucketRanges buckets)
  {
    double delta_min = min;
    double delta_max = max;

    int bucket_count = buckets.bucketCount();

    for (int i = 1; i < bucket_count; i++)
    {
      double result = (delta_min * (bucket_count - 1 - i) + delta_max * (i -1))
                    / (double)(bucket_count - 2);
      buckets.setRange(i, (int)(result + 0.5));
    }

    buckets.setRange(buckets.bucketCount(), Integer.MAX_VALUE);

    buckets.updateChecksum();
  }

  static class LinearSpec
      extends ExponentialHistogram.Spec
  {
    LinearSpec(String name, int min, int max, int bucketCount)
    {
      super(name, LinearHistogram.class, min, max, bucketCount);
    }

    @Override
    BucketRanges createBuckets()
    {
      BucketRanges buckets = new BucketRanges(bucketCount + 1);

      LinearHistogram.fillLinear(min, max, buckets);

      return buckets;
    }

    @Override
    Histogram create(BucketRanges buckets)
    {
      return new LinearHistogram(name, buckets);
    }
  }

}
