/*
 * Calls start on each Startable in registration order; constructing it freezes the startables
 * list, after which registering another Startable fails.
 */
package unnamed;

import javax.inject.Inject;

/**
 * The class dispatches lifecycle start event.
  */

public class StartDispatcher {

  private final RegistrationList<Startable> startables;

  @Inject
  public StartDispatcher(LifecycleRegistries registries) {
    startables = registries.getStartables();
    startables.freeze();
  }

  public void dispatchStart() {
    for (Startable startable: startables) {
      startable.start();
    }
  }
}
