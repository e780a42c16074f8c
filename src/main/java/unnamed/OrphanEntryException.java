/*
 * Unchecked error for a slot missing from the pool its state names.
 */
package unnamed;

public class OrphanEntryException extends RuntimeException {

  public OrphanEntryException(int state) {
    super("Entry has state " + state + " but not owned by a StateHolder");
  }
}
