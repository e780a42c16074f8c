package com.yandex.metrica.impl.core;

import android.webkit.URLUtil;

/**
 * What a request is sent to. Before its first prepare a request has no name yet (its URL comes
 * from its URL list); a name it does have must be an http or https URL.
 */
public class RequestDescriptor {

    private final String name;

    RequestDescriptor(String name) {
        this.name = name;
    }

    public boolean isValid() {
        return name == null || URLUtil.isNetworkUrl(name);
    }
}
