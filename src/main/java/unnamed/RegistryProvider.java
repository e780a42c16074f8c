/*
 * Provider whose get and create each build a new HostRegistry; provider() returns one shared
 * provider instance.
 */
package unnamed;

public final class RegistryProvider implements DelegateProvider {
  private static final RegistryProvider INSTANCE = new RegistryProvider();

  @Override
  public Object get() {
    return create();
  }

  public HostRegistry create() {
    return new HostRegistry();
  }

  public static DelegateProvider<HostRegistry> provider() {
    return INSTANCE;
  }

}
