/*
 * Null-check rule for SinkAdapter; it returns null for any non-null value.
 */
package com.yandex.metrica.impl.core;

/**
 * Rejects null, naming the value in the message.
 */
public class NamedEvent<T> implements SinkAdapter.Rule<T> {

    private final String name;

    public NamedEvent(String name) {
        this.name = name;
    }

    @Override
    public String check(T value) {
        // Example: a rule named "apiKey" given null returns "apiKey is null".
        return value == null ? name + " is null" : null;
    }
}
