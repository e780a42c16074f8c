/*
 * Declares the callback that folds each new Config into the previous value.
 */
package com.yandex.metrica.impl.core;

public interface ConfigProvider {

    interface ConfigMergeCallback<T> {
        /**
         * The value for the config; previous is null the first time.
         */
        T mergeConfig(T previous, Config config);
    }
}
