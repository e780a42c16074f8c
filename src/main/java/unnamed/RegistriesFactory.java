/*
 * create always returns the same factory instance, but each get builds a new LifecycleRegistries,
 * so callers of get never share registries.
 */
package unnamed;

@SuppressWarnings("unchecked")
public final class RegistriesFactory implements DelegateProvider<LifecycleRegistries> {

  private static final RegistriesFactory instance = new RegistriesFactory();

  @Override
  public LifecycleRegistries get() {
    return newRegistries();
  }

  public LifecycleRegistries newRegistries() {
    return new LifecycleRegistries();
  }

  public static DelegateProvider<LifecycleRegistries> create() {
    return instance;
  }
}
