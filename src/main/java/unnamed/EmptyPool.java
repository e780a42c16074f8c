/*
 * Stands for the retired state: it holds nothing, so slots moved here drop out of every lookup and
 * count, and adds and removes are silently ignored.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class EmptyPool<T, D> extends Pool<T, D> {

  protected EmptyPool() {
    // retired state
    super(4);
  }

  @Override
  public List<PoolSlot<T, D>> listEntries() {
    return Collections.emptyList();
  }

  @Override
  public int size() {
    return 0;
  }

  @Override
  public PoolSlot<T, D> findByKey(int key) {
    return null;
  }

  @Override
  public PoolSlot<T, D> findByValue(T object) {
    return null;
  }

  @Override
  void removeEntry(PoolSlot<T, D> entry) {
    // do nothing
  }

  @Override
  void addEntry(PoolSlot<T, D> entry) {
    // do nothing
  }
}
