/*
 * Keeps slots in a PriorityQueue ordered by the item comparator. Lookups are linear scans, and
 * adding a slot already present or removing one that is absent throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Orders slots by the given comparator. Iteration over a PriorityQueue follows heap order, so
 * listEntries sorts its copy.
 */
public class PriorityPool<T, D> extends Pool<T, D> {

  private final PriorityQueue<PoolSlot<T, D>> entries;

  protected PriorityPool(int poolWeight, final Comparator<PoolItem<T, D>> comparator) {
    super(poolWeight);
    // The queue starts with capacity 1 and grows as slots are added. The wrapper compares the
    // slots' items.
    this.entries = new PriorityQueue<>(1, new Comparator<PoolSlot<T, D>>() {
      @Override
      public int compare(PoolSlot<T, D> o1, PoolSlot<T, D> o2) {
        return comparator.compare(o1.entry, o2.entry);
      }
    });

  }


  @Override
  public PoolSlot<T, D> findByKey(int key) {
    // The scan runs in heap order, so when several slots share a key, which one is returned is not
    // fixed by the comparator.
    for (PoolSlot<T, D> entry : entries) {
      if (entry.entry.getKey() == key) {
        return entry;
      }
    }
    return null;
  }

  @Override
  public PoolSlot<T, D> findByValue(T object) {
    for (PoolSlot<T, D> entry : entries) {
      // Compares the pooled objects by identity.
      if (entry.entry.object == object) {
        return entry;
      }
    }
    return null;
  }


  @Override
  void removeEntry(PoolSlot<T, D> entry) {
    // contains and remove are linear scans over the heap.
    if (entries.contains(entry)) {
      entries.remove(entry);
    } else {
      throw new OrphanEntryException(entry.getPoolWeight());
    }
  }

  @Override
  void addEntry(PoolSlot<T, D> entry) {
    if (entries.contains(entry)) {
      throw new ForbiddenStateChangeException(entry.getPoolWeight(), this.getState());
    } else {
      entries.add(entry);
    }
  }


  @Override
  public int size() {
    return entries.size();
  }

  @Override
  public List<PoolSlot<T, D>> listEntries() {
    // Returns a sorted copy, so callers may move slots while iterating over it.
    List<PoolSlot<T, D>> list = new ArrayList<>(entries);
    // Sorting with the queue's own comparator makes the list run from smallest to largest. Ties
    // keep their heap order, since the sort is stable.
    Collections.sort(list, entries.comparator());
    return list;
  }


}
