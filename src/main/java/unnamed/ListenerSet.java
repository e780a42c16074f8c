/*
 * Holds distinct non-null items and lets callers add or remove them while iterators are open. Each
 * iterator raises a shared counter when created and lowers it once when exhausted; while the
 * counter is above zero, removals null out slots instead of shifting the list, and the last
 * iterator to finish compacts the nulls away, so open iterators keep valid indices.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Set of non-null items that may be modified while being iterated.
 * Items removed during an iteration are replaced by null and compacted once all iterations end.
 */
public class ListenerSet<E> implements Iterable<E> {

  /**
   * May hold null slots during iteration; size, not items.size(), counts the live entries.
   */
  public final List<E> items = new ArrayList<>();
  private int size;
  private int iterating;
  private boolean hasRemoved;

  public boolean add(E observer) {
    // Linear scan; a null or an item already present is rejected with false.
    if (observer == null || items.contains(observer)) {
      return false;
    }
    final boolean added = items.add(observer);
    assert added;
    size++;
    return true;
  }

  public boolean remove(E observer) {
    if (observer == null) {
      return false;
    }
    final int index = items.indexOf(observer);
    if (index == -1) {
      return false;
    }
    if (iterating == 0) {
      items.remove(index);
    } else {
      // Example: with [a,b,c] while iterating, remove(b) gives [a,null,c] and size 2; when the
      // last iterator ends, compact leaves [a,c].
      hasRemoved = true;
      items.set(index, null);
    }
    size--;
    assert size >= 0;
    return true;
  }

  public boolean contains(E object) {
    return items.contains(object);
  }

  @Override
  public Iterator<E> iterator() {
    return new SnapshotIterator();
  }

  public CloseableIterator<E> safeIterator() {
    return new SnapshotIterator();
  }

  public boolean isEmpty() {
    return size == 0;
  }

  private void compact() {
    assert iterating == 0;
    // Walks from the end so removing index i does not shift the indices still to be checked.
    for (int i = items.size() - 1; i >= 0; i--) {
      if (items.get(i) == null) {
        items.remove(i);
      }
    }
  }

  private void beginIteration() {
    iterating++;
  }

  private void endIteration() {
    iterating--;
    assert iterating >= 0;
    if (iterating > 0) {
      return;
    }
    if (!hasRemoved) {
      return;
    }
    hasRemoved = false;
    compact();
  }

  private int rawSize() {
    return items.size();
  }

  private E rawGet(int i) {
    return items.get(i);
  }

  public interface CloseableIterator<E> extends Iterator<E> {
    void close();
  }

  class SnapshotIterator implements CloseableIterator<E> {
    private int cursor;
    private int end;
    private boolean closed;

    private SnapshotIterator() {
      beginIteration();
      // end is fixed here, so items added after this iterator starts are never visited by it.
      end = rawSize();
    }

    /** Ends the current pass and starts iterating again from the beginning. */
    @Override
    public void close() {
      release();
      beginIteration();
      end = rawSize();
      cursor = 0;
      closed = false;
    }

    @Override
    public boolean hasNext() {
      // Skips null slots on a local copy, so asking hasNext does not move the iterator.
      int cursor = this.cursor;
      while (cursor < end && rawGet(cursor) == null) {
        cursor++;
      }
      if (cursor < end) {
        return true;
      }
      // Running hasNext to false ends this iterator's pass; an iterator dropped earlier keeps the
      // counter raised, and removals stay as null slots until it ends.
      release();
      return false;
    }

    @Override
    public E next() {
      while (cursor < end && rawGet(cursor) == null) {
        cursor++;
      }
      final int cursor = this.cursor;
      if (cursor >= end) {
        release();
        throw new NoSuchElementException();
      }
      this.cursor = cursor + 1;
      return rawGet(cursor);
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    private void release() {
      // closed makes release lower the counter once, even if hasNext keeps being called after the
      // end.
      if (!closed) {
        closed = true;
        endIteration();
      }
    }
  }
}
