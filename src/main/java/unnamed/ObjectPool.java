package unnamed;

public final class ObjectPool {
  public interface Pool<T> {
    /**
     * @return {@code null} if the pool is empty
     */
    T acquire();

    /**
     * @param instance Object to release
     * @return false if the object cannot be added to the limited-size pool
     * @throws IllegalStateException if the object already exists in the pool
     */
    boolean release(T instance);
  }

  /**
   * Fixed-capacity LIFO pool that hands back the most recently released object first.
   */
  public static class BoundedPool<T> implements Pool<T> {
    private final Object[] pool;
    private int size;

    public BoundedPool(final int maxSize) {
      if (maxSize <= 0) {
        throw new IllegalArgumentException("The max pool size must be > 0");
      }

      pool = new Object[maxSize];
    }

    @Override
    public T acquire() {
      if (size > 0) {
        final int lastPooled = size - 1;
        //noinspection unchecked
        T instance = (T) pool[lastPooled];
        // The freed slot is cleared so the pool does not keep a reference to an object it has
        // handed out.
        pool[lastPooled] = null;
        size = lastPooled;

        return instance;
      }

      return null;
    }

    @Override
    public boolean release(T instance) {
      // Duplicates are found by identity with a linear scan over the pooled entries.
      if (isInPool(instance)) {
        throw new IllegalStateException("Already in the pool!");
      }

      // With maxSize 2, a third release returns false and the object is not pooled.
      if (size < pool.length) {
        pool[size] = instance;
        size++;
        return true;
      }

      return false;
    }

    private boolean isInPool(T instance) {
      for (int i = 0; i < size; i++) {
        if (pool[i] == instance) {
          return true;
        }
      }
      return false;
    }
  }

}
