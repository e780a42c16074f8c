/*
 * Process-wide singleton created at class load, holding one ServiceFlags made eagerly and one
 * ReferrerSource made on first request.
 */
package com.yandex.metrica.impl;

import android.content.Context;

import com.yandex.metrica.impl.core.ReferrerSource;

/**
 * What the service process shares between all its components.
 */
public class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private final ServiceFlags serviceFlags = new ServiceFlags();
    private ReferrerSource referrerSource;

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public ServiceFlags getServiceFlags() {
        return serviceFlags;
    }

    /**
     * Synchronized so two threads asking first at the same time get the same instance; only the
     * first caller's context is used, and later contexts are ignored.
     */
    public synchronized ReferrerSource getReferrerSource(Context context) {
        if (referrerSource == null) {
            referrerSource = new ReferrerSource(context);
        }
        return referrerSource;
    }
}
