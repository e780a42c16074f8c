/*
 * A ReportConfig built from the key alone: null goes to the base for its second argument, and the
 * key is kept so it can be printed.
 */
package com.yandex.metrica.impl.core;

/**
 * A session known by one key alone; its string form is that key.
 */
public class TaggedStorage extends ReportConfig {

    private final String key;

    public TaggedStorage(String key, ServiceLogger logger) {
        super(key, null, logger);
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
