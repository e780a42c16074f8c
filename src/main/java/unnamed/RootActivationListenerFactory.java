/*
 * Builds RootActivationListener objects: each create() wraps a ProgressPresenter from the provider
 * in a new listener, then runs Injectors.inject with the members injector on it before returning
 * it. The static create() only forwards to the constructor, whose asserts reject null providers
 * when Java assertions are on.
 */
package unnamed;

import javax.inject.Provider;

public final class RootActivationListenerFactory implements DelegateProvider {
  private final Consumer<unnamed.RootActivationListener> membersInjector;
  private final Provider<ProgressPresenter> progressPresenterProvider;

  @Override
  public Object get() {
    return create();

  }

  public RootActivationListenerFactory(Consumer<unnamed.RootActivationListener> membersInjector,
      Provider<ProgressPresenter> progressPresenterProvider) {  assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert progressPresenterProvider != null;
    this.progressPresenterProvider = progressPresenterProvider;
  }

  public unnamed.RootActivationListener create() {
    return Injectors.inject(membersInjector, new unnamed.RootActivationListener(progressPresenterProvider.get()));

  }

  public static DelegateProvider<unnamed.RootActivationListener> create(Consumer<unnamed.RootActivationListener> membersInjector, Provider<ProgressPresenter> progressPresenterProvider) {
    return new RootActivationListenerFactory(membersInjector, progressPresenterProvider);
  }
}
