/*
 * Declares an empty public class with no fields or methods.
 */
package com.yandex.metrica.impl.core;

public class UnusedPlaceholder {
}
