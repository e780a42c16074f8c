/*
 * Limits a pool by a total weight that a policy assigns to each key. When a request does not fit,
 * it makes room by retiring busy slots and then ready ones. createEntry builds a slot only if the
 * summed weight of busy, ready and active slots plus the new key's weight stays within the
 * maximum. The policy also chooses priority-ordered or insertion-ordered pools.
 */
package unnamed;

import java.util.Comparator;

public class WeightedPool<T, D> extends FactoryPool<T, D> {

  private final WeightPolicy policy;

  public WeightedPool(EntryFactory<T, D> entryFactory, WeightPolicy policy) {
    // With priority, every state pool shares one comparator that orders by policy priority.
    // Otherwise each pool is a LinkedPool.
    super(entryFactory, policy.usesPriority() ? new PriorityPoolFactory<T, D>(policy) : new Pool.PoolFactory<T, D>() {
      @Override
      public Pool<T, D> createPool(int poolWeight) {
        return new LinkedPool<T, D>(poolWeight);
      }
    });

    this.policy = policy;
  }


  @Override
  protected void retireNonEvictableBusy() {
    // Runs after each activation: busy slots whose key is not evictable are retired rather than
    // kept for reuse.
    for(PoolSlot<T,D> busyEntry : listBusy()) {
      if (!policy.isEvictable(busyEntry.entry.getKey())) {
        this.moveToRetired(busyEntry);
      }
    }


  }

  @Override
  protected PoolSlot<T, D> reclaimEntry(int key) {









    int requiredWeight = policy.getWeight(key);
    // For example, max 10 with busy 4, ready 3 and active 2 leaves 1 free, so a key of weight 3
    // falls 2 short.
    int freeWeight = policy.getMaxWeight() - (this.busyWeight() + this.readyWeight() + this.activeWeight());

    if (freeWeight >= requiredWeight) {
      return null;
    }

    int reclaimedWeight = freeWeight;

    // Holds the remaining shortfall after busy slots are retired. In the example, if the first
    // busy slot weighs 2, the shortfall drops to 0.
    reclaimedWeight = evictBusyWeight(requiredWeight - reclaimedWeight);

    if(reclaimedWeight <= 0) {
      // The shortfall is covered, so obtain then creates the slot, which now fits (7 + 3 = 10).
      return null;
    }













    // Ready slots are retired next. If one has the requested key and that key is evictable, it is
    // parked in busy instead.
    reclaimedWeight = evictReadyExcept(reclaimedWeight, key);

    PoolSlot<T,D> reclaimed = findBusy(key);
    // When called from obtain, busy had no slot for this key, so a match is the slot just parked.
    // obtain then moves it back to ready with the new value.
    if (reclaimed != null) {
      return reclaimed;
    }

    if (reclaimedWeight <= 0) {
      return null;
    }





    return null;

  }

  private int evictReadyExcept(int requiredWeight, int keyToEvict) {

    for (PoolSlot<T, D> pooledEntry : listReady()) {
      int key = pooledEntry.entry.getKey();
      int weight = policy.getWeight(key);

      boolean allowEvicted = policy.isEvictable(keyToEvict);

      // Every visited slot passes through busy, which clears its value, because ready cannot move
      // straight to retired.
      moveToBusy(pooledEntry);

      if (allowEvicted && key == keyToEvict) {

        return requiredWeight - weight;

      }

      moveToRetired(pooledEntry);

      requiredWeight -= weight;

      if (requiredWeight <= 0) {

        return requiredWeight;

      }
    }

    return requiredWeight;
  }

  private int evictBusyWeight(int requiredWeight) {

    // Busy slots are retired in pool order, which is priority order when the policy uses priority.
    for (PoolSlot<T, D> pooledEntry : listBusy()) {




      int weight = policy.getWeight(pooledEntry.entry.getKey());



      moveToRetired(pooledEntry);

      requiredWeight -= weight;

      if (requiredWeight <= 0) {
        return requiredWeight;
      }
    }

    return requiredWeight;
  }

  private int activeWeight() {
    int weight = 0;
    for (PoolSlot<T, D> activeEntry : listActive()) {
      weight += policy.getWeight(activeEntry.entry.getKey());
    }

    return weight;

  }


  private int readyWeight() {
    int weight = 0;
    for (PoolSlot<T, D> poolSlot : listReady()) {
      weight += policy.getWeight(poolSlot.entry.getKey());
    }
    return weight;
  }

  private int totalWeight() {
    return busyWeight() + readyWeight() + activeWeight();
  }

  private int busyWeight() {
    int weight = 0;
    for (PoolSlot<T, D> busyEntry : listBusy()) {
      weight += policy.getWeight(busyEntry.entry.getKey());
    }
    return weight;
  }

  @Override
  protected PoolSlot<T, D> createEntry(int key) {
    int maxWeight = policy.getMaxWeight();
    int weight = policy.getWeight(key);
    int activeWeight = totalWeight();

    // For example, max 10, current total 8 and weight 3 give 11, which exceeds 10 and throws.
    if (activeWeight + weight <= maxWeight) {

      return newEntry(key);

    } else {
      throw new WeightExceededException("Cannot create a new pool entry with weight=" + weight
          + " when maxWeight=" + maxWeight + " and alive=" + activeWeight);
    }
  }

  public interface WeightPolicy {
    int getMaxWeight();

    int getWeight(int key);

    boolean usesPriority();

    boolean isEvictable(int key);

    int getPriority(int key);
  }

  static class PriorityPoolFactory<T, D> implements Pool.PoolFactory<T, D> {

    private Comparator<PoolItem<T,D>> comparator = new Comparator<PoolItem<T, D>>() {
      @Override
      public int compare(PoolItem<T, D> entry1, PoolItem<T, D> entry2) {
        int p1 = policy.getPriority(entry1.getKey());
        int p2 = policy.getPriority(entry2.getKey());
        // Sorts by ascending priority, so a lower value comes first. Comparing rather than
        // subtracting avoids int overflow.
        return p1 < p2 ? -1 : p1 == p2 ? 0 : 1;
      }
    };

    public PriorityPoolFactory(WeightPolicy policy) {
      this.policy = policy;
    }

    private final WeightPolicy policy;

    @Override
    public Pool<T, D> createPool(int poolWeight) {

      return new PriorityPool<>(poolWeight, this.comparator);
    }
  }

}
