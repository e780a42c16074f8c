/*
 * Builds a component from a context, the shared weak cache, a component key and a config.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public interface ComponentFactory<C extends Component> {
    C create(Context context, WeakCache cache, ComponentKey session, Config config);
}
