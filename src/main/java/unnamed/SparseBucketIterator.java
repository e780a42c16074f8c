/*
 * Walks a SparseIntArray's entries by index, skipping zero counts. It presents each key as a
 * bucket one value wide, never the overflow bucket.
 */
package unnamed;

import android.util.SparseIntArray;

class SparseBucketIterator
    implements BucketIterator
{
  private final SparseIntArray histogram;

  private int index;

  SparseBucketIterator(SparseIntArray histogram)
  {
    this.histogram = histogram;
    index = 0;
    // Positions on the first non-zero entry so isDone() is correct before any advance().
    skipZeros();
  }

  public boolean isDone()
  {
    return index >= histogram.size();
  }

  public void advance()
  {
    assert !isDone();
    index++;
    skipZeros();
  }

  public int getBucket()
  {
    assert !isDone();
    return histogram.keyAt(index);
  }

  public long getUpperBound()
  {
    assert !isDone();
    // Widened to long so key Integer.MAX_VALUE gives 2147483648 without wrapping.
    return (long)histogram.keyAt(index) + 1;
  }

  public int getCount()
  {
    assert !isDone();
    return histogram.valueAt(index);
  }

  public boolean isOverflow()
  {
    assert !isDone();
    return false;
  }

  @Override
  public int getStatus()
  {
    assert false;
    return -1;
  }

  private void skipZeros()
  {
    if (isDone()) return;

    while (true) {
      if (index >= histogram.size())
        return;
      if (histogram.valueAt(index) != 0)
        return;
      ++index;
    }
  }
}
