/*
 * Creates a ComponentController for each context, session and config, all sharing the one service
 * component factory given here. Each controller gets a fresh task queue factory and an empty
 * listener list.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class ComponentControllerFactory<COMPONENT extends ReportListener & ComponentProvider<? extends Component>> implements ComponentHostFactory<ComponentController> {

    private final ServiceComponentFactory<COMPONENT> componentFactory;

    public ComponentControllerFactory(ServiceComponentFactory<COMPONENT> componentFactory) {
        this.componentFactory = componentFactory;
    }

    @Override
    public ComponentController create(Context context, ReportConfig session, Config config) {
        return new ComponentController<>(context, session, config, componentFactory);
    }
}
