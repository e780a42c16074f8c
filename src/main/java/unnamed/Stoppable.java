/*
 * StopDispatcher calls stop on implementors, newest registration first.
 */
package unnamed;

public interface Stoppable {
  void stop();
}
