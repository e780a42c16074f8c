/*
 * A list that takes items until freeze and can be iterated only afterwards, either in insertion
 * order or reversed. Calling add or freeze again after freezing fails the precondition, and asking
 * for an iterator before freeze fails. frozen is a read-only view over items.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class RegistrationList<T> implements Iterable<T> {

  private final List<T> items;
  private final boolean reversed;

  private List<T> frozen;

  public RegistrationList(boolean reversed) {
    this.items = new LinkedList<>();
    this.reversed = reversed;
  }

  public void add(T item) {
    Preconditions.checkNull("Registration has already finished", frozen);
    items.add(item);
  }

  public void freeze() {
    Preconditions.checkNull("Registration has already finished", frozen);
    frozen = Collections.unmodifiableList(items);
  }

  @Override
  public Iterator<T> iterator() {
    Preconditions.checkNotNull(frozen, "Registration must be finished");
    if (!reversed) {
      return frozen.iterator();
    }

    return CollectionUtils.reverseIterator(frozen);
  }
}
