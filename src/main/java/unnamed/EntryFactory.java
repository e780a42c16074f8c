/*
 * Builds a new pool item for a key when the pool must create one.
 */
package unnamed;

public interface EntryFactory<T, D> {
  PoolItem<T, D> create(int entryKey);
}
