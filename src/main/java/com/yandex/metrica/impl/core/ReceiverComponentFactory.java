/*
 * Builds receiver components that share one receiver storage per API key through the weak cache.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class ReceiverComponentFactory implements ComponentFactory {
    @Override
    public Component create(Context context, WeakCache cache, ComponentKey session, Config config) {
        return buildReceiver(context, cache, session, config);
    }

    public ReceiverComponent buildReceiver(Context context, WeakCache cache, ComponentKey session, Config initialConfig) {
        // The cache key is a SimpleTaggedStorage made from the API key alone, so the package name
        // plays no part in which storage is shared.
        ReceiverStorage storage = cache.getOrCreate(new SimpleTaggedStorage(session.getApiKey()), initialConfig, new ReceiverStorageFactory());
        return new ReceiverComponent(context, storage, initialConfig);
    }
}
