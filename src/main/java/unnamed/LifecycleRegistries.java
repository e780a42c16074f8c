/*
 * Keeps one RegistrationList per lifecycle listener interface and sorts components into them; each
 * dispatcher takes its list from a getter and freezes it. The pause, reset and stop lists are
 * built reversed and iterate newest first, while the others keep registration order: registering A
 * and then B, both Startable and Stoppable, starts A then B but stops B then A.
 */
package unnamed;

import javax.inject.Inject;

public class LifecycleRegistries {

  private final RegistrationList<Startable> startables;
  private final RegistrationList<ActivityResultListener2> secondaryResultListeners;
  private final RegistrationList<LifecycleObserver> resumeListeners;
  private final RegistrationList<Destroyable> destroyListeners;
  private final RegistrationList<LifecycleListener> pauseListeners;
  private final RegistrationList<Resettable> resettables;
  private final RegistrationList<Stoppable> stoppables;
  private final RegistrationList<ActivityResultListener> activityResultListeners;

  @Inject
  public LifecycleRegistries() {
    startables = new RegistrationList<>(false);
    secondaryResultListeners = new RegistrationList<>(false);
    resumeListeners = new RegistrationList<>(false);
    destroyListeners = new RegistrationList<>(false);
    pauseListeners = new RegistrationList<>(true);
    resettables = new RegistrationList<>(true);
    stoppables = new RegistrationList<>(true);
    activityResultListeners = new RegistrationList<>(false);
  }

  /**
   * A component goes into every list whose interface it implements, and into none if it implements
   * none or is null, since instanceof is false for null. Adding to a list whose dispatcher has
   * already been built fails the precondition in RegistrationList.add.
   */
  public <T> void register(T component) {
    if (component instanceof Startable) {
      startables.add((Startable) component);
    }
    if (component instanceof ActivityResultListener2) {
      secondaryResultListeners.add((ActivityResultListener2) component);
    }
    if (component instanceof LifecycleObserver) {
      resumeListeners.add((LifecycleObserver) component);
    }
    if (component instanceof LifecycleListener) {
      pauseListeners.add((LifecycleListener) component);
    }
    if (component instanceof Resettable) {
      resettables.add((Resettable) component);
    }
    if (component instanceof Stoppable) {
      stoppables.add((Stoppable) component);
    }
    if (component instanceof Destroyable) {
      destroyListeners.add((Destroyable) component);
    }
    if (component instanceof ActivityResultListener) {
      activityResultListeners.add((ActivityResultListener) component);
    }
  }

  /**
   * The getters return the live lists, not copies, so a freeze done by a dispatcher also governs
   * later register calls.
   */
  RegistrationList<Startable> getStartables() {
    return startables;
  }

  RegistrationList<Stoppable> getStoppables() {
    return stoppables;
  }

  RegistrationList<LifecycleObserver> getResumeListeners() {
    return resumeListeners;
  }

  RegistrationList<Destroyable> getDestroyListeners() {
    return destroyListeners;
  }

  RegistrationList<LifecycleListener> getPauseListeners() {
    return pauseListeners;
  }

  RegistrationList<ActivityResultListener2> getSecondaryResultListeners() {
    return secondaryResultListeners;
  }

  RegistrationList<Resettable> getResettables() {
    return resettables;
  }

  RegistrationList<ActivityResultListener> getActivityResultListeners() {
    return activityResultListeners;
  }
}
