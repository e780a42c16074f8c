/*
 * Supplies ActivationController objects through DelegateProvider; the static instance holds no
 * state, and each get() or create() call builds a new controller.
 */
package unnamed;

public final class ActivationControllerFactory implements DelegateProvider {
  private static final ActivationControllerFactory instance = new ActivationControllerFactory();

  @Override
  public Object get() {
    return create();

  }

  public ActivationControllerFactory() {
  }

  public unnamed.ActivationController create() {
    return new unnamed.ActivationController();

  }

  public static DelegateProvider<unnamed.ActivationController> getInstance() {
    return instance;
  }
}
