package unnamed;

/**
 * Thrown for a transition that StateTransitionChecker rejects, or when a slot is added to a pool
 * that already holds it.
 */
public class ForbiddenStateChangeException extends RuntimeException {

  public ForbiddenStateChangeException(int oldState, int newState) {
    super("Forbidden state change: " + oldState + " to " + newState);
  }

}
