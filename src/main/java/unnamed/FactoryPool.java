/*
 * Fixes the order that obtain follows: reuse a busy slot with the same key, else let the subclass
 * reclaim or create one, then move the slot to ready and set its value. activate moves ready slots
 * to busy, deactivate moves ready to active, and retire moves active back to ready.
 */
package unnamed;

public abstract class FactoryPool<T, D> extends StatefulPool<T, D> {
  public FactoryPool(EntryFactory<T, D> entryFactory, Pool.PoolFactory<T, D> poolFactory) {
    // initial, ready, active and busy states
    super(
        poolFactory.createPool(0),
        poolFactory.createPool(1),
        poolFactory.createPool(2),
        poolFactory.createPool(3),
        entryFactory
    );
  }

  @Override
  public final T obtain(int key, D value) {



    PoolSlot<T, D> slot = findBusy(key);
    if (slot == null) {
      slot = reclaimEntry(key);
    }

    if (slot == null) {
      slot = createEntry(key);
    }



    // The slot must be initial, active or busy here, because a move to ready from any other state
    // throws.
    assignValue(slot, value);

    return slot.entry.object;
  }



  @Override
  protected final void onActivate(PoolSlot<T,D> slot) {
    moveToBusy(slot);
    retireNonEvictableBusy();

  }

  protected abstract void retireNonEvictableBusy();

  @Override
  protected final void onDeactivate(PoolSlot<T,D> slot) {
    moveToActive(slot);

  }

  @Override
  protected final void onRetire(PoolSlot<T,D> slot) {
    moveToReady(slot);
  }

  protected abstract PoolSlot<T,D> reclaimEntry(int key);

  protected abstract PoolSlot<T,D> createEntry(int key);
}
