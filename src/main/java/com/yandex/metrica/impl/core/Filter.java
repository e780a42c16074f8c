/*
 * Tests whether a filterable model is accepted.
 */
package com.yandex.metrica.impl.core;

public interface Filter<T extends Filterable> {
    boolean accept(T model);
}
