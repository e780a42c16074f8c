/*
 * Creates IntentRouter instances from four providers, building a new router on each provide call.
 * get returns the same result as an untyped Object to satisfy the DelegateProvider interface. The
 * static create method is a shorthand for the constructor.
 */
package unnamed;

import javax.inject.Provider;

public final class IntentRouter_Factory implements DelegateProvider {
  private final Provider<TabController2> tabsProviderSource;
  private final Provider<IntentFilterChecker> filterCheckerProvider;
  private final Provider<SessionState> sessionStateProvider;
  private final Provider<SessionIntentHandler> sessionHandlerProvider;

  public IntentRouter_Factory(
      Provider<TabController2> tabsProviderSource,
      Provider<IntentFilterChecker> filterCheckerProvider,
      Provider<SessionState> sessionStateProvider,
      Provider<SessionIntentHandler> sessionHandlerProvider) {
    // These null checks run only when assertions are enabled. Otherwise a null provider is stored
    // and fails only when provide or the Lazy first uses it.
    assert tabsProviderSource != null;
    this.tabsProviderSource = tabsProviderSource;
    assert filterCheckerProvider != null;
    this.filterCheckerProvider = filterCheckerProvider;
    assert sessionStateProvider != null;
    this.sessionStateProvider = sessionStateProvider;
    assert sessionHandlerProvider != null;
    this.sessionHandlerProvider = sessionHandlerProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public IntentRouter provide() {
    // The tabs dependency is passed through SingleCheck.lazy rather than resolved with get(), matching
    // IntentRouter's Lazy parameter. The other three are resolved here. Argument order must match
    // the constructor.
    return new IntentRouter(
        SingleCheck.lazy(tabsProviderSource),
        filterCheckerProvider.get(),
        sessionStateProvider.get(),
        sessionHandlerProvider.get());
  }

  /**
   * The class implements the raw DelegateProvider, so returning it as
   * DelegateProvider<IntentRouter> is an unchecked conversion that gives callers the typed view.
   */
  public static DelegateProvider<IntentRouter> create(
      Provider<TabController2> tabsProviderSource,
      Provider<IntentFilterChecker> filterCheckerProvider,
      Provider<SessionState> sessionStateProvider,
      Provider<SessionIntentHandler> sessionHandlerProvider) {
    return new IntentRouter_Factory(
        tabsProviderSource, filterCheckerProvider, sessionStateProvider, sessionHandlerProvider);
  }
}
