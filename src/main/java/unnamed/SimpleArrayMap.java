/*
 * Stores entries as key and value pairs packed side by side in one Object array; size counts
 * pairs, not slots. Every lookup, put and remove scans the first size pairs with Objects.equals.
 * Null keys and values are therefore matched like any other, and each operation takes time linear
 * in the entry count.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Map kept in one array: the key of entry i at 2i and its value at 2i+1. Keys are found by a
 * linear scan.
 */
public class SimpleArrayMap<K, V> {
    Object[] array = new Object[0];
    int size;

    public void ensureCapacity(int minimumCapacity) {
        // Capacity is counted in entries, and the array needs two slots per entry: for example, 4
        // entries need 8 slots. The array only ever grows here.
        if (array.length < minimumCapacity << 1) {
            array = Arrays.copyOf(array, minimumCapacity << 1);
        }
    }

    public int indexOfKey(Object key) {
        return indexOf(key, 0);
    }

    int indexOfValue(Object value) {
        return indexOf(value, 1);
    }

    private int indexOf(Object o, int offset) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(o, array[(i << 1) + offset])) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) array[(index << 1) + 1] : null;
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        // The array is full when every slot holds a pair. Growth doubles the entry count, with 4
        // as the first step: 0 to 4, then 8, then 16.
        if (array.length == size << 1) {
            ensureCapacity(Math.max(4, size * 2));
        }
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        V old = (V) array[(index << 1) + 1];
        array[(index << 1) + 1] = value;
        return old;
    }

    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        V old = (V) array[(index << 1) + 1];
        // index must be below size. The pairs after it move down by one pair, and the freed last
        // pair is nulled so it holds no references.
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index - 1) << 1);
        size--;
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        array = new Object[0];
        size = 0;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }
}
