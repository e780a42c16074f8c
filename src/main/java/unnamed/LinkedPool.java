/*
 * Keeps a pool's slots in a LinkedList in insertion order. Every lookup is a linear scan, and
 * adding a slot already present or removing one that is absent throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LinkedPool<T, D> extends Pool<T, D> {

  private final LinkedList<PoolSlot<T, D>> entries = new LinkedList<>();

  protected LinkedPool(int poolWeight) {
    super(poolWeight);
  }



  @Override
  public PoolSlot<T, D> findByKey(int key) {
    for (PoolSlot<T, D> entry : entries) {
      // If several slots share a key, the first in insertion order wins.
      if (entry.entry.getKey() == key) {
        return entry;
      }
    }
    return null;
  }

  @Override
  public PoolSlot<T, D> findByValue(T object) {
    for (PoolSlot<T, D> entry : entries) {
      // Compares the pooled objects by identity, not by equals.
      if (entry.entry.object == object) {
        return entry;
      }
    }
    return null;
  }


  @Override
  void removeEntry(PoolSlot<T, D> entry) {
    if (entries.contains(entry)) {
      entries.remove(entry);
    } else {
      throw new OrphanEntryException(entry.getPoolWeight());
    }
  }

  @Override
  void addEntry(PoolSlot<T, D> entry) {
    if (entries.contains(entry)) {
      // The exception reports the slot's recorded state and this pool's state.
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
    // Returns a copy, so callers can move slots between pools while iterating.
    return new ArrayList<>(entries);
  }


}
