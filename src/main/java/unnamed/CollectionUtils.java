/*
 * Walks a list from its last element to its first through a plain Iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class CollectionUtils {

    public static <T> Iterator<T> reverseIterator(List<T> list) {
        // Starts after the last element, so an empty list is done at once.
        final ListIterator<T> it = list.listIterator(list.size());
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return it.hasPrevious();
            }

            @Override
            public T next() {
                return it.previous();
            }
        };
    }
}
