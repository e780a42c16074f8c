package com.yandex.metrica.impl.core;

import android.text.TextUtils;

/**
 * What a request is sent to; valid when it names a target.
 */
public class RequestDescriptor {

    private final String name;

    RequestDescriptor(String name) {
        this.name = name;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
}
