/*
 * Exposes SessionIntentHandler construction through DelegateProvider. get returns provide's result
 * as an Object, and create is a static shorthand for the constructor.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Builds a SessionIntentHandler with a new instance on every provide(). Both Lazy dependencies are
 * passed through SingleCheck.lazy; only SessionState is resolved immediately.
 */
public final class SessionIntentHandler_Factory
    implements DelegateProvider {
  private final Provider<ActivationController> tabStoreProvider;
  private final Provider<CurrentPopupHolder> analyticsProvider;
  private final Provider<SessionState> sessionStateProvider;

  public SessionIntentHandler_Factory(
      Provider<ActivationController> tabStoreProvider,
      Provider<CurrentPopupHolder> analyticsProvider,
      Provider<SessionState> sessionStateProvider) {
    // These null checks apply only with assertions enabled. Without them, a null provider is kept
    // and fails at provide or on the first Lazy use.
    assert tabStoreProvider != null;
    this.tabStoreProvider = tabStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionStateProvider != null;
    this.sessionStateProvider = sessionStateProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public SessionIntentHandler provide() {
    // The arguments follow the constructor's order: the two Lazy values first, then SessionState.
    return new SessionIntentHandler(
        SingleCheck.lazy(tabStoreProvider),
        SingleCheck.lazy(analyticsProvider),
        sessionStateProvider.get());
  }

  public static DelegateProvider<SessionIntentHandler> create(
      Provider<ActivationController> tabStoreProvider,
      Provider<CurrentPopupHolder> analyticsProvider,
      Provider<SessionState> sessionStateProvider) {
    return new SessionIntentHandler_Factory(tabStoreProvider, analyticsProvider, sessionStateProvider);
  }
}
