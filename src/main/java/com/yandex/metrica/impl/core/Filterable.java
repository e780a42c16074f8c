package com.yandex.metrica.impl.core;

/**
 * A model that a Filter can accept or refuse.
 */
public interface Filterable {
}
