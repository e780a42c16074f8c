/*
 * Shared factory whose get and create each return a new UuidProvider, while getFactory returns the
 * single static instance.
 */
package unnamed;

public final class UuidProviderFactory implements DelegateProvider {
  private static final UuidProviderFactory instance = new UuidProviderFactory();

  @Override
  public Object get() {
    return create();
  }

  public UuidProvider create() {
    return new UuidProvider();
  }

  public static DelegateProvider<UuidProvider> getFactory() {
    return instance;
  }
}
