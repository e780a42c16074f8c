package unnamed;

/**
 *  The interface type, used to distribute start events.
 */

public interface Startable {
  /**
   * Called in registration order by StartDispatcher.dispatchStart.
   */
  void start();
}
