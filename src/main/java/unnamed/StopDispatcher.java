/*
 * Calls stop on each Stoppable, newest registration first since that list is reversed;
 * constructing it freezes the list.
 */
package unnamed;

import javax.inject.Inject;

public class StopDispatcher {

  private final RegistrationList<Stoppable> stoppables;

  @Inject
  public StopDispatcher(LifecycleRegistries registries) {
    stoppables = registries.getStoppables();
    stoppables.freeze();
  }

  public void dispatchStop() {
    for (Stoppable stoppable : stoppables) {
      stoppable.stop();
    }
  }
}
