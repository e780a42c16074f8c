package unnamed;

/**
 * Iterates over non-empty buckets. Readers take getBucket, getUpperBound and getCount for the
 * current position before calling advance().
 */
public interface BucketIterator
{
  /// Whether the iterator has reached the end.  None of the methods below
  /// may be called until this returns false.
  public boolean isDone();

  /// Advances the iterator to the next non-empty bucket.  May only be called
  /// if isDone() returns false.
  public void advance();

  /// The bucket (lower bound) of the current bucket.  May only be called if
  /// isDone() returns false.
  public int getBucket();

  /// The upper bound of the current bucket.  May only be called if isDone()
  /// returns false.
  public long getUpperBound();

  /// The count stored in the current bucket.  May only be called if isDone()
  /// returns false.
  public int getCount();

  /// Whether the current bucket is the overflow bucket.  May only be called
  /// if isDone() returns false.
  public boolean isOverflow();

  int getStatus();
}
