/*
 * Static entry point that forwards each public call to one shared MetricaApiFacade. The facade is
 * built at class load on the library's shared executor. These methods do no work of their own.
 * getLibraryApiLevel returns a constant and does not depend on initialization.
 */
package com.yandex.metrica;

import android.app.Application;

import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.core.MetricaApiFacade;

import java.util.Map;

/**
 * The library's public static API. Calls are checked on the caller's thread and run on the
 * library's executor; they throw until the library is initialized.
 */
public final class YandexMetrica {

    private static final int LIBRARY_API_LEVEL = 1;

    private static final MetricaApiFacade facade = new MetricaApiFacade(ExecutorHolder.EXECUTOR);

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        facade.reportEvent(eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        facade.reportEventWithAttributes(eventName, attributes);
    }

    public static void reportError(String message, Throwable error) {
        facade.reportError(message, error);
    }

    public static void enableActivityAutoTracking(Application application) {
        facade.enableActivityTracking(application);
    }

    public static int getLibraryApiLevel() {
        return LIBRARY_API_LEVEL;
    }
}
