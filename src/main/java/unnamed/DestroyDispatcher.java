package unnamed;

import javax.inject.Inject;

public class DestroyDispatcher {


  private final RegistrationList<Destroyable2> destroyListeners;

  @Inject
  public DestroyDispatcher(LifecycleRegistries registries) {
    // Freezes the list, so every Destroyable2 must be registered before this constructor runs.
    destroyListeners = registries.getDestroyListeners();
    destroyListeners.freeze();
  }

  public void dispatchDestroy() {
    for (Destroyable2 destroyListener : destroyListeners) {
      destroyListener.destroy();
    }
  }
}
