/*
 * Multimap from each key to a list of values, filled one value at a time and emptied one key at a
 * time.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Several values per key.
 */
public class KeyIndex<K, V> {

    private final Map<K, Collection<V>> values = new HashMap<K, Collection<V>>();

    public void put(K key, V value) {
        Collection<V> list = values.get(key);
        if (list == null) {
            // The list is created with the first value for a key, so no key ever maps to an empty
            // list.
            list = new ArrayList<V>();
            values.put(key, list);
        }
        // An ArrayList keeps insertion order and duplicates.
        list.add(value);
    }

    /**
     * The values the key had, or null when it had none.
     */
    public Collection<V> removeAll(K key) {
        // Removes the key as well, so a second call for the same key returns null.
        return values.remove(key);
    }
}
