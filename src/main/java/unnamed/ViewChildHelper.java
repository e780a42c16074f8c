package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper that keeps track of children that stay attached to the ViewGroup but are hidden from
 * the LayoutManager.
 * <p>
 * Visible indices are translated to raw ViewGroup indices by skipping hidden children.
 */
public class ViewChildHelper {

  final ChildHelperCallback callback;

  // Bits mark hidden children by raw index; the list holds the hidden views themselves.
  final ExpandableBitSet bucket;
  /**
   * Must stay in step with the set bits in bucket, because getVisibleCount subtracts its size.
   */
  final List<View> hiddenViews;

  public ViewChildHelper(ChildHelperCallback callback) {
    this.callback = callback;
    bucket = new ExpandableBitSet();
    hiddenViews = new ArrayList<View>();
  }

  /**
   * Marks a child view as hidden
   *
   * @param child The view to hide
   */
  private void addToHidden(View child) {
    hiddenViews.add(child);
    callback.onViewHidden(child);
  }

  /**
   * Removes a view from the hidden list.
   *
   * @param child The view to remove
   * @return True if the View is found. False otherwise.
   */
  private boolean removeFromHidden(View child) {
    if (hiddenViews.remove(child)) {
      callback.onViewUnhidden(child);
      return true;
    }
    return false;
  }

  /**
   * Adds a view to the ViewGroup
   *
   * @param child  View to add.
   * @param hidden If set to true, this item will be invisible from the LayoutManager's
   *               perspective.
   */
  @SuppressWarnings("WeakerAccess")
  public void addView(View child, boolean hidden) {
    addView(child, -1, hidden);
  }

  /**
   * Add a view to the ViewGroup at an index
   *
   * @param child  View to add.
   * @param index  Visible index at which the view is added. A negative index appends it.
   * @param hidden If set to true, this item will be invisible from the LayoutManager's
   *               perspective.
   */
  public void addView(View child, int index, boolean hidden) {
    final int offset;
    if (index < 0) {
      // A negative index appends after every child, hidden ones included.
      offset = callback.getChildCount();
    } else {
      offset = toRawIndex(index);
    }
    // The bit is inserted before attaching so that bits line up with raw positions once the child
    // is in place.
    bucket.insertBit(offset, hidden);
    if (hidden) {
      addToHidden(child);
    }
    callback.attachViewAt(child, offset);
  }

  /**
   * Returns the number of children that are not hidden.
   *
   * @return Number of children that are not hidden.
   * @see #getChildAt(int)
   */
  public int getVisibleCount() {
    // Correct only while the hidden list matches the set bits.
    return callback.getChildCount() - hiddenViews.size();
  }

  /**
   * Returns the total number of children.
   *
   * @return The number of children including hidden views.
   * @see #getUnfilteredChildAt(int)
   */
  public int getChildCount() {
    return callback.getChildCount();
  }

  /**
   * Returns a child by raw ViewGroup index, hidden views included.
   *
   * @param index Raw ViewGroup index.
   * @return View at the specified index as returned by the callback.
   */
  public View getUnfilteredChildAt(int index) {
    return callback.getUnfilteredChild(index);
  }

  /**
   * Converts a visible view index to a raw ViewGroup index by skipping hidden views.
   *
   * @param index The index in the list of visible views
   * @return The raw index, or -1 if there is none.
   */
  private int toRawIndex(int index) {
    if (index < 0) {
      return -1; //anything below 0 won't work as diff will be undefined.
    }
    final int limit = callback.getChildCount();
    // Jumps ahead by the number of visible slots still missing until they match. Example: with a
    // hidden child at raw 1 and index 1, offset 1 has 0 hidden before it, so diff is 1. Offset 2
    // has 1 hidden before it, so diff is 0 and raw 2 is returned.
    int offset = index;
    while (offset < limit) {
      final int removedBefore = bucket.countBitsBefore(offset);
      final int diff = index - (offset - removedBefore);
      if (diff == 0) {
        // getBit extends the chain for indices past its last word. Unset words read false, so this
        // loop ends.
        while (bucket.getBit(offset)) { // skip hidden views at this position
          offset++;
        }
        return offset;
      } else {
        offset += diff;
      }
    }
    // Reached when index is not below the visible count.
    return -1;
  }

  /**
   * Removes a view from the ViewGroup, hidden or not. Does nothing if it is not a child.
   *
   * @param child The View to remove.
   */
  public void removeView(View child) {
    final int index = callback.indexOfChild(child);
    if (index < 0) {
      return;
    }
    // removeBit reports whether the child was hidden and shifts later bits down.
    if (bucket.removeBit(index)) {
      removeFromHidden(child);
    }
    callback.removeChildAt(index);
  }

  /**
   * Removes the view at the provided visible index.
   *
   * @param index Visible index of the child to remove.
   */
  public void removeViewAt(int index) {
    final int offset = toRawIndex(index);
    // When there is no raw match, offset is -1 and the callback's return value decides the
    // outcome. A null view leaves everything unchanged.
    final View view = callback.getUnfilteredChild(offset);
    if (view == null) {
      return;
    }
    if (bucket.removeBit(offset)) {
      removeFromHidden(view);
    }
    callback.removeChildAt(offset);
  }

  /**
   * Queries the View at the given index in the list of visible Views. To get a hidden view,
   * use {@link #getUnfilteredChildAt(int)}.
   *
   * @param index The visible index of the View to query
   * @return The View object currently in the index.
   */
  public View getChildAt(int index) {
    final int offset = toRawIndex(index);
    return callback.getUnfilteredChild(offset);
  }

  /**
   * Removes all views from the ViewGroup including the hidden ones.
   */
  public void removeAllViews() {
    bucket.clearAll();
    // Walks backwards so that removing by position skips no entries. Every hidden view gets
    // onViewUnhidden before the children are removed.
    for (int i = hiddenViews.size() - 1; i >= 0; i--) {
      callback.onViewUnhidden(hiddenViews.get(i));
      hiddenViews.remove(i);
    }
    callback.removeAllChildren();
  }

  /**
   * Finds a hidden view at the given position whose holder passes the two status checks.
   *
   * @param position The position to look for.
   * @return The hidden view, or null if none matches.
   */
  public View findHiddenNonRemovedView(int position) {
    // Scans hidden views only, in the order they were hidden, and returns the first match.
    final int count = hiddenViews.size();
    for (int i = 0; i < count; i++) {
      final View view = hiddenViews.get(i);
      RecyclerView.ViewHolder holder = callback.getChildViewHolder(view);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
      if (holder.getLayoutPosition() == position && !params.isViewInvalid() && !params.isItemRemoved()) {
        return view;
      }
    }
    return null;
  }

  public void addView(View child, int index, ViewGroup.LayoutParams params, boolean hidden) {
    final int offset;
    if (index < 0) {
      offset = callback.getChildCount();
    } else {
      offset = toRawIndex(index);
    }
    bucket.insertBit(offset, hidden);
    if (hidden) {
      addToHidden(child);
    }
    callback.attachViewWithParams(child, offset, params);
  }

  public void detachViewAt(int index) {
    final int offset = toRawIndex(index);
    // Only the bit is dropped; the hidden list is not changed here.
    bucket.removeBit(offset);
    callback.detachChildAt(offset);
  }

  /**
   * Returns the index of the View, disregarding the hidden Views.
   *
   * @param view The view to query for
   * @return The visible index of the View, or -1 if it is not a child or is hidden.
   */
  public int indexOfChild(View view) {
    final int index = callback.indexOfChild(view);
    if (index == -1) {
      return -1;
    }
    if (bucket.getBit(index)) {
      return -1;
    }
    // Example: raw 3 with one hidden child before it gives visible index 2.
    return index - bucket.countBitsBefore(index);
  }

  /**
   * Whether a given View is marked as "hidden" or not
   *
   * @param view The child view to check. Should be a child of the ViewGroup.
   * @return True if the View is currently marked as "hidden", false otherwise
   */
  public boolean isHidden(View view) {
    return hiddenViews.contains(view);
  }

  /**
   * Marks a child view as hidden.
   *
   * @param view The view to hide.
   */
  public void hideView(View view) {
    final int offset = callback.indexOfChild(view);
    // Throws instead of setting a bit for a view that is not attached.
    if (offset < 0) {
      throw new IllegalArgumentException("view is not a child, cannot hide " + view);
    }
    bucket.set(offset);
    addToHidden(view);
  }

  /**
   * Moves a View from the hidden list into regular list.
   *
   * @param view The hidden view to unhide
   */
  public void unhideView(View view) {
    final int offset = callback.indexOfChild(view);
    if (offset < 0) {
      throw new IllegalArgumentException("view is not a child, cannot hide " + view);
    }
    if (!bucket.getBit(offset)) {
      throw new RuntimeException("trying to unhide a view that was not hidden" + view);
    }
    bucket.clearBit(offset);
    removeFromHidden(view);
  }

  @Override
  public String toString() {
    return bucket.toString() + ", hidden list:" + hiddenViews.size();
  }

  /**
   * Removes the provided View from the ViewGroup if it is hidden. A view that is not a child
   * is only dropped from the hidden list.
   *
   * @param view The view to remove if it is hidden.
   * @return True if view was not a child or was hidden and removed, false otherwise.
   */
  @SuppressWarnings("UnusedReturnValue")
  public boolean removeIfHidden(View view) {
    final int index = callback.indexOfChild(view);
    // A view that is not a child is only dropped from the hidden list and reported as handled.
    if (index == -1) {
      removeFromHidden(view);
      return true;
    }
    if (bucket.getBit(index)) {
      bucket.removeBit(index);
      removeFromHidden(view);
      callback.removeChildAt(index);
      return true;
    }
    return false;
  }

  public interface ChildHelperCallback {
    int getChildCount();

    View getUnfilteredChild(int index);

    void attachViewAt(View child, int index);

    void detachChildAt(int index);

    void attachViewWithParams(View view, int i, ViewGroup.LayoutParams layoutParams);

    int indexOfChild(View child);

    void removeChildAt(int index);

    void removeAllChildren();

    RecyclerView.ViewHolder getChildViewHolder(View view);

    void onViewUnhidden(View child);

    void onViewHidden(View child);
  }

  /**
   * A set of bits kept in chained 64-bit words that grows when needed. Besides setting and
   * clearing, bits can be inserted or removed, shifting the bits above them.
   */
  static class ExpandableBitSet {

    long bits = 0;
    /**
     * Holds bits 64 and up of this set, shifted down by 64. It stays null until one is needed.
     */
    ExpandableBitSet next;

    void set(int index) {
      if (index >= 64) {
        ensureNext();
        next.set(index - 64);
      } else {
        bits |= 1L << index;
      }
    }

    private void ensureNext() {
      if (next == null) {
        next = new ExpandableBitSet();
      }
    }

    @SuppressWarnings("WeakerAccess")
    void clearBit(int index) {
      if (index >= 64) {
        if (next != null) {
          next.clearBit(index - 64);
        }
      } else {
        bits &= ~(1L << index);
      }
    }

    boolean getBit(int index) {
      if (index >= 64) {
        // Reading past the end of the chain allocates empty words.
        ensureNext();
        return next.getBit(index - 64);
      } else {
        return (bits & (1L << index)) != 0;
      }
    }

    void clearAll() {
      bits = 0;
      if (next != null) {
        next.clearAll();
      }
    }

    void insertBit(int index, boolean value) {
      if (index >= 64) {
        ensureNext();
        next.insertBit(index - 64, value);
      } else {
        // The shift pushes bit 63 out; it is carried into bit 0 of the next word.
        final boolean lastBit = (bits & (1L << 63)) != 0;
        // shift the bits at and above index one to the left, keep the lower ones,
        // then put the bit value
        final long mask = (1L << index) - 1;
        final long left = bits & (~mask);
        final long right = bits & mask;
        // Example: with bits 0b101, insertBit(1, true) shifts left 0b100 to 0b1000, keeps right
        // 0b1, then sets bit 1, giving 0b1011.
        bits = left << 1;
        bits |= right;
        if (value) {
          set(index);
        } else {
          clearBit(index);
        }
        // The chain grows only when a set bit is carried out or a next word already exists, so all
        // later words move with it.
        if (lastBit || next != null) {
          ensureNext();
          next.insertBit(0, lastBit);
        }
      }
    }

    boolean removeBit(int index) {
      if (index >= 64) {
        ensureNext();
        return next.removeBit(index - 64);
      } else {
        // Example: with bits 0b1011, removeBit(1) returns true and leaves 0b101. Bit 1 is cleared
        // and the higher bits move down one.
        final long mask = 1L << index;
        final boolean value = (bits & mask) != 0;
        bits &= ~mask;
        final long allExceptMask = mask - 1;
        final long left = bits & (~allExceptMask);
        final long right = bits & allExceptMask;
        bits = left >>> 1;
        bits |= right;
        if (next != null) {
          // Bit 0 of the next word moves into bit 63 before the next word shifts itself down.
          if (next.getBit(0)) {
            set(63);
          }
          next.removeBit(0);
        }
        return value;
      }
    }

    /**
     * Counts set bits at positions below index across the whole chain.
     */
    int countBitsBefore(int index) {
      if (next == null) {
        if (index >= 64) {
          return Long.bitCount(bits);
        }
        return Long.bitCount(bits & ((1L << index) - 1));
      } else {
        if (index < 64) {
          return Long.bitCount(bits & ((1L << index) - 1));
        } else {
          return next.countBitsBefore(index - 64) + Long.bitCount(bits);
        }
      }
    }

    @Override
    public String toString() {
      // Higher words are printed first, joined by "xx".
      return next == null ? Long.toBinaryString(bits)
          : next.toString() + "xx" + Long.toBinaryString(bits);
    }
  }
}
