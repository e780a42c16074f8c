/*
 * Owns the state pools of a keyed resource pool and performs every move between them. Objects are
 * found by identity in the ready or active pool, and the abstract hooks decide where activate,
 * deactivate and retire send them. Each move runs under the inStateChange flag, so a pool item
 * hook that calls back into another move throws IllegalStateException. Retired slots go to an
 * EmptyPool, which drops them.
 */
package unnamed;

import java.util.List;

public abstract class StatefulPool<T, D> implements ResourcePool<T, D> {

  private final StateTransitionChecker transitionChecker;
  private final Pool<T, D> busyPool;
  private final EntryFactory<T,D> entryFactory;
  private final Pool<T, D> readyPool;
  private final Pool<T, D> retiredPool;
  private final Pool<T, D> activePool;
  private final Pool<T, D> initialPool;
  /**
   * Set only while a move or a creation is in progress.
   */
  private boolean inStateChange;

  StatefulPool(
      Pool<T, D> initialPool,
      Pool<T, D> readyPool,
      Pool<T, D> activePool,
      Pool<T, D> busyPool,
      EntryFactory<T, D> entryFactory) {
    this.initialPool = initialPool;
    this.readyPool = readyPool;
    this.activePool = activePool;
    this.busyPool = busyPool;
    this.retiredPool = new EmptyPool<>();
    this.entryFactory = entryFactory;
    this.transitionChecker = new StateTransitionChecker();
  }

  @Override
  public void activate(T object) {
    // activate and deactivate both look the object up in the ready pool, so an object that is
    // active, busy or unknown throws.
    PoolSlot<T, D> slot = findReady(object);
    if (slot == null) {
      // ready state
      throw new OrphanEntryException(1);

    } else {
      onActivate(slot);
    }
  }

  protected abstract void onActivate(PoolSlot<T,D> slot);

  protected abstract void onDeactivate(PoolSlot<T,D> slot);

  protected abstract void onRetire(PoolSlot<T,D> slot);


  @Override
  public void deactivate(T object) {
    PoolSlot<T, D> slot = findReady(object);
    if (slot == null) {
      // ready state
      throw new OrphanEntryException(1);
    } else {
      onDeactivate(slot);
    }
  }

  @Override
  public void retire(T object) {
    // Only active objects can be retired.
    PoolSlot<T, D> slot = findActive(object);

    if (slot == null) {
      // active state
      throw new OrphanEntryException(2);
    } else {
      onRetire(slot);
    }
  }

  @Override
  public int size() {
    // Busy slots are not counted.
    return readyPool.size() + activePool.size();
  }

  protected final PoolSlot<T, D> newEntry(int key) {
    checkNotReentrant();
    inStateChange  = true;
    try {
      PoolItem<T, D> entry = entryFactory.create(key);
      // The slot adds itself to the initial pool in its constructor.
      return new PoolSlot<T, D>(entry, initialPool, transitionChecker);
    } finally {
      inStateChange = false;
    }
  }

  protected final void assignValue(PoolSlot<T, D> slot, D value) {
    checkNotReentrant();
    inStateChange  = true;
    try {
      // The move comes first, so a forbidden transition throws before the value is set, and
      // onValueSet runs with the slot already ready.
      slot.moveTo(this.readyPool);
      slot.entry.setValue(value);
    } finally {
      inStateChange = false;
    }
  }



  protected final void moveToActive(PoolSlot<T, D> slot) {
    checkNotReentrant();
    inStateChange  = true;
    try {
      slot.moveTo(activePool);
    } finally {
      inStateChange = false;
    }
  }

  protected final void moveToReady(PoolSlot<T, D> slot) {
    checkNotReentrant();
    inStateChange  = true;
    try {
      slot.moveTo(readyPool);
    } finally {
      inStateChange = false;
    }
  }




  protected final void moveToBusy(PoolSlot<T, D> slot) {
    checkNotReentrant();
    inStateChange  = true;
    try {
      slot.moveTo(busyPool);
      // The value is cleared only after the move succeeds.
      slot.entry.clearValue();
    } finally {
      inStateChange = false;
    }
  }

  protected final void moveToRetired(PoolSlot<T, D> slot) {
    checkNotReentrant();
    inStateChange  = true;
    try {
      slot.moveTo(retiredPool);
      // Released after the move, which is allowed only from busy.
      slot.entry.release();
    } finally {
      inStateChange = false;
    }
  }


  protected final PoolSlot<T,D> findBusy(int key) {
    return busyPool.findByKey(key);
  }

  /**
   * LinkedPool and PriorityPool return copies, so callers may move slots while iterating over
   * these lists.
   */
  protected final List<PoolSlot<T, D>> listBusy() {
    return busyPool.listEntries(); }

  protected final List<PoolSlot<T, D>> listReady() {
    return readyPool.listEntries();
  }

  protected final List<PoolSlot<T, D>> listActive() {
    return activePool.listEntries();
  }


  private PoolSlot<T,D> findReady(T object) {
    return readyPool.findByValue(object);
  }


  private PoolSlot<T,D> findActive(T object) {
    return activePool.findByValue(object);
  }

  private void checkNotReentrant() {
    if(this.inStateChange) {
      throw new IllegalStateException("Recursive call detected while changing object state");
    }
  }

}
