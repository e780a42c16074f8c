/*
 * Base for a container of slots in one state. The constructor's number is both its weight and the
 * state that getState reports, which PoolSlot records and StateTransitionChecker validates.
 * Subclasses choose storage and lookup order.
 */
package unnamed;

import java.util.List;

public abstract class Pool<T,D> {

  private final int poolWeight;

  protected Pool(int poolWeight) {
    this.poolWeight = poolWeight;
  }

  public final int getState() { return poolWeight; }


  public abstract int size();

  public abstract PoolSlot<T,D> findByKey(int key);

  public abstract PoolSlot<T,D> findByValue(T object);

  abstract void removeEntry(PoolSlot<T, D> entry);

  public abstract List<PoolSlot<T, D>> listEntries();

  abstract void addEntry(PoolSlot<T, D> entry);

  public interface PoolFactory<T, D> {
    Pool<T,D> createPool(int poolWeight);
  }
}
