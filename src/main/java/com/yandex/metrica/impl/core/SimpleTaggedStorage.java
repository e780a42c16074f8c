/*
 * TaggedStorage for a package name that logs through a no-op logger.
 */
package com.yandex.metrica.impl.core;

public class SimpleTaggedStorage extends TaggedStorage {

    public SimpleTaggedStorage(final String packageName) {
        super(packageName, new NoopLogger());
    }
}
