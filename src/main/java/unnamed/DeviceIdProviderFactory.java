/*
 * Shared factory whose get and create each build a new DeviceIdProvider on every call, while
 * getFactory returns the one static instance.
 */
package unnamed;

public final class DeviceIdProviderFactory implements DelegateProvider {
  private static final DeviceIdProviderFactory instance = new DeviceIdProviderFactory();

  @Override
  public Object get() {
    return create();
  }

  public DeviceIdProvider create() {
    return new DeviceIdProvider();
  }

  public static DelegateProvider<DeviceIdProvider> getFactory() {
    return instance;
  }
}
