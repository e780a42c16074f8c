/*
 * Injection factory for PoolSizeProvider. create always returns one shared factory, yet get builds
 * a new PoolSizeProvider on every call.
 */
package unnamed;

public final class PoolSizeProviderFactory implements DelegateProvider<PoolSizeProvider> {
  private static final PoolSizeProviderFactory INSTANCE = new PoolSizeProviderFactory();

  @Override
  public PoolSizeProvider get() {
    return newInstance();
  }

  public PoolSizeProvider newInstance() {
    return new PoolSizeProvider();
  }

  public static DelegateProvider<PoolSizeProvider> create() {
    return INSTANCE;
  }
}
