/*
 * Decides availability with a readability check on a proc file, done again on every call rather
 * than cached.
 */
package com.yandex.metrica.impl.core;

import java.io.File;

/**
 * The pulse service reads process stats from the proc filesystem; it is on where they can be read.
 */
public class FeatureGate {

    public boolean isEnabled() {
        return new File("/proc/self/stat").canRead();
    }
}
