/*
 * Hands out TabEventDispatcher objects; the static instance is shared, but each get() or create()
 * call returns a separate dispatcher with its own listener set.
 */
package unnamed;

public final class TabEventDispatcherFactory implements DelegateProvider {
  private static final TabEventDispatcherFactory instance = new TabEventDispatcherFactory();

  @Override
  public Object get() {
    return create();

  }

  public TabEventDispatcherFactory() {
  }

  public TabEventDispatcher create() {
    return new TabEventDispatcher();

  }

  public static DelegateProvider<TabEventDispatcher> getInstance() {
    return instance;
  }
}
