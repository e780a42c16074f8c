package unnamed;

import javax.inject.Inject;

public class DestroyDispatcher {


  private final RegistrationList<Destroyable> destroyListeners;

  @Inject
  public DestroyDispatcher(LifecycleRegistries registries) {
    // Freezes the list, so every Destroyable must be registered before this constructor runs.
    destroyListeners = registries.getDestroyListeners();
    destroyListeners.freeze();
  }

  public void dispatchDestroy() {
    for (Destroyable destroyListener : destroyListeners) {
      destroyListener.destroy();
    }
  }
}
