/*
 * Ties a pool item to the one pool that holds it and records that pool's state number.
 * Construction joins the initial pool. Each move is checked by StateTransitionChecker before the
 * slot leaves the old pool and joins the new one.
 */
package unnamed;

class PoolSlot<T, D> {

  /**
   * Starts at the state of the initial pool this slot joins.
   */
  private int poolWeight;
  public final PoolItem<T, D> entry;
  private final StateTransitionChecker transitionChecker;
  private Pool<T, D> pool;

  PoolSlot(PoolItem<T, D> entry, Pool<T, D> initial, StateTransitionChecker transitionChecker) {
    this.entry = entry;
    this.transitionChecker = transitionChecker;
    this.pool = initial;
    this.poolWeight = initial.getState();
    this.pool.addEntry(this);





  }

  int getPoolWeight() {
    return poolWeight;
  }


  void moveTo(Pool<T, D> newPool) {

    switchPool(newPool);
  }

  private void switchPool(Pool<T, D> newPool) {
    int oldState = this.poolWeight;
    int newState = newPool.getState();
    // The check runs first, so a forbidden move throws while the slot is still in its old pool.
    transitionChecker.checkTransition(oldState, newState);
    this.pool.removeEntry(this);




    this.pool = newPool;
    this.poolWeight = newPool.getState();
    this.pool.addEntry(this);




  }




}
