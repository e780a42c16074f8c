/*
 * Supplies LifecycleDispatchers to the injection graph through DelegateProvider. It holds one
 * Provider per dispatcher type and wraps each with SingleCheck.lazy when building an instance. No
 * provider is called directly in this class; calls happen only through the Lazy values handed to
 * LifecycleDispatchers.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Each get() builds a new LifecycleDispatchers, so instances are not shared. Each provider is
 * passed through SingleCheck.lazy first.
 */
@SuppressWarnings("unchecked")
public final class LifecycleDispatchersFactory implements DelegateProvider<LifecycleDispatchers> {

  private final Provider<StartDispatcher> startProvider;
  private final Provider<RestartDispatcher> stopProvider;
  private final Provider<ResumeDispatcher> pauseProvider;
  private final Provider<PauseDispatcher> resumeProvider;
  private final Provider<ResetDispatcher> destroyProvider;
  private final Provider<StopDispatcher> restartProvider;
  private final Provider<DestroyDispatcher> saveProvider;
  private final Provider<ActivityResultDispatcher> resultProvider;

  public LifecycleDispatchersFactory(Provider<StartDispatcher> startProvider,
                                     Provider<RestartDispatcher> stopProvider,
                                     Provider<ResumeDispatcher> pauseProvider,
                                     Provider<PauseDispatcher> resumeProvider,
                                     Provider<ResetDispatcher> destroyProvider,
                                     Provider<StopDispatcher> restartProvider,
                                     Provider<DestroyDispatcher> saveProvider,
                                     Provider<ActivityResultDispatcher> resultProvider) {
    // assert statements run only when assertions are enabled for the runtime; otherwise a null
    // provider is stored without any check here.
    assert startProvider != null;
    this.startProvider = startProvider;
    assert stopProvider != null;
    this.stopProvider = stopProvider;
    assert pauseProvider != null;
    this.pauseProvider = pauseProvider;
    assert resumeProvider != null;
    this.resumeProvider = resumeProvider;
    assert destroyProvider != null;
    this.destroyProvider = destroyProvider;
    assert restartProvider != null;
    this.restartProvider = restartProvider;
    assert saveProvider != null;
    this.saveProvider = saveProvider;
    assert resultProvider != null;
    this.resultProvider = resultProvider;
  }

  /**
   * The eight providers are shared by every instance built, while the Lazy wrappers are new each
   * time.
   */
  @Override
  public LifecycleDispatchers get() {
    return createDispatchers();
  }

  /**
   * The arguments follow the order of LifecycleDispatchers' constructor; because each parameter is
   * a Lazy of a different dispatcher type, a swapped pair would not compile. For example, the stop
   * provider yields RestartDispatcher and fills the stopDispatcher slot.
   */
  public LifecycleDispatchers createDispatchers() {
    return new LifecycleDispatchers(
            SingleCheck.lazy(startProvider), SingleCheck.lazy(stopProvider), SingleCheck.lazy(pauseProvider),
            SingleCheck.lazy(resumeProvider), SingleCheck.lazy(destroyProvider), SingleCheck.lazy(restartProvider),
            SingleCheck.lazy(saveProvider), SingleCheck.lazy(resultProvider)
    );
  }

  /**
   * Unlike RegistriesFactory.create, which returns one shared instance, this builds a new factory
   * from the given providers on every call.
   */
  public static DelegateProvider<LifecycleDispatchers> create(Provider<StartDispatcher> startProvider,
                                                        Provider<RestartDispatcher> stopProvider,
                                                        Provider<ResumeDispatcher> pauseProvider,
                                                        Provider<PauseDispatcher> resumeProvider,
                                                        Provider<ResetDispatcher> destroyProvider,
                                                        Provider<StopDispatcher> restartProvider,
                                                        Provider<DestroyDispatcher> saveProvider,
                                                        Provider<ActivityResultDispatcher> resultProvider) {
    return new LifecycleDispatchersFactory(startProvider, stopProvider, pauseProvider, resumeProvider, destroyProvider,
        restartProvider, saveProvider, resultProvider);
  }
}
