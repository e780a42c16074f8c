/*
 * Ordered set without nulls or duplicates that can be changed while it is being iterated. Each
 * iterator raises an iteration depth when it is created and lowers it once, when it reaches the
 * end. While the depth is above zero, removals only null out slots, and the last iterator to
 * finish compacts the list. Each iterator walks only the slots that existed when it was created
 * and skips nulled ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class IterationSafeSet<E> implements Iterable<E> {

    /**
     * Public raw storage; during iteration it can hold null placeholders, so size and
     * elements.size() can differ.
     */
    public final List<E> elements = new ArrayList<>();

    /**
     * Count of live elements, not counting null placeholders.
     */
    private int size;
    private int iterationDepth;
    private boolean hasPendingRemoval;

    public boolean addElement(E element) {
        // Duplicates are found by equals. An element added during iteration lands past every live
        // iterator's limit, so those iterators do not visit it.
        if (element == null || elements.contains(element)) {
            return false;
        }

        boolean added = elements.add(element);
        assert added;
        size ++;

        return true;
    }

    public boolean removeElement(E element) {
        if (element == null) {
            return false;
        }

        int index = elements.indexOf(element);
        if (index == -1) {
            return false;
        }

        if (iterationDepth == 0) {
            // Outside iteration the slot is removed at once, which shifts the later elements down.
            elements.remove(index);
        } else {
            // Removal during iteration only nulls the slot; it is compacted when iteration ends.
            hasPendingRemoval = true;
            elements.set(index, null);
        }

        size --;
        assert size >= 0;

        return true;
    }

    @Override
    public Iterator<E> iterator() {
        return new SafeIterator();
    }
    
    public interface ElementIterator extends Iterator {}
    
    /**
     * The depth is lowered only when hasNext returns false or next throws, so iteration must run
     * to the end for pending removals to be compacted.
     */
    class SafeIterator implements ElementIterator {

        private int limit;
        private int cursor;
        private boolean released;

        private SafeIterator() {
            beginIteration();
            // The limit fixes the visited range at creation; for example, with 3 slots, elements
            // appended later sit at index 3 or beyond and are not seen.
            limit = rawSize();
        }

        @Override
        public boolean hasNext() {
            // Scans ahead without moving cursor, so repeated hasNext calls give the same answer;
            // release is guarded so the depth drops only once.
            int i = cursor;
            for (; i < limit; i++) {
                if (getRawElement(i) != null) {
                    break;
                }
            }

            if (i < limit) {
                return true;
            }

            release();
            return false;
        }

        @Override
        public E next() {
            // Skips placeholders left by removals made during this iteration.
            while(cursor < limit && getRawElement(cursor) == null) {
                cursor++;
            }

            int i = cursor;
            if (i >= limit) {
                release();
                throw new NoSuchElementException();
            }

            cursor = i + 1;
            return getRawElement(i);
        }

        @Override
        public void remove() {
            // Removing through the iterator is not supported; removeElement may be called during
            // iteration instead.
            throw new UnsupportedOperationException();
        }

        private void release() {
            if (!released) {
                released = true;
                endIteration();
            }
        }
    }

    private void removeNullElements() {
        assert iterationDepth == 0;

        // Walks backward so that removing an index does not shift slots that have not been checked
        // yet.
        for (int i = elements.size() - 1; i >= 0; i--) {
            if (elements.get(i) == null) {
                elements.remove(i);
            }
        }
    }

    private void beginIteration() {
        iterationDepth ++;
    }

    private void endIteration() {
        iterationDepth --;
        assert iterationDepth >= 0;

        // Nested iterations leave compaction to the outermost one, because compacting would shift
        // indexes under the other iterators' cursors.
        if (iterationDepth > 0) {
            return;
        }

        if (!hasPendingRemoval) {
            return;
        }

        hasPendingRemoval = false;

        removeNullElements();
    }

    private int rawSize() {
        return elements.size();
    }

    private E getRawElement(int index) {
        return elements.get(index);
    }
}
