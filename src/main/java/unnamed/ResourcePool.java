/*
 * Contract for a keyed object pool: obtain objects, then move them between states.
 */
package unnamed;

public interface ResourcePool <T,D> {

  int size();

  T obtain(int key, D value);

  void activate(T entry);

  void deactivate(T entry);

  void retire(T entry);

}
