/*
 * Unboxes a nullable Boolean, using the default for null.
 */
package com.yandex.metrica.impl.core;

public class BoolUtils {

    public static boolean valueOrDefault(Boolean value, boolean defaultValue) {
        // For example, valueOrDefault(null, true) returns true, and valueOrDefault(false, true)
        // returns false.
        return value == null ? defaultValue : value;
    }
}
