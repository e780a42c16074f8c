/*
 * Validates moves between the numbered pool states and throws ForbiddenStateChangeException for
 * any other move.
 */
package unnamed;

public class StateTransitionChecker {
  public void checkTransition(int oldState, int newState) {
    if (!isValidTransition(oldState, newState)) {
      throw new ForbiddenStateChangeException(oldState, newState);
    }
  }

  // States: 0 initial, 1 ready, 2 active, 3 busy, 4 retired
  private boolean isValidTransition(int oldState, int newState) {
    // For example, active to busy (2 to 3) throws. Staying in the same state or leaving retired is
    // never allowed.
    switch (oldState) {
      case 0:
        return newState == 1;

      case 1:
        return newState == 2 || newState == 3;

      case 2:
        return newState == 1;

      case 3:
        return newState == 1 || newState == 4;

      default:
        return false;

    }
  }
}
