/*
 * Static entry points split across two facades, built at class load on the same library executor.
 * initialize goes to ReporterFacade, and the identifier methods go to IdentifierFacade.
 * getDeviceId and getUuid return a value directly to the caller. requestStartupIdentifiers answers
 * later through the callback.
 */
package com.yandex.metrica;

import android.content.Context;

import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.core.IdentifierFacade;
import com.yandex.metrica.impl.core.ReporterFacade;

import java.util.Map;

/**
 * The static API for the app's own builds: initialization with the internal config and the
 * startup identifiers.
 */
public final class YandexMetricaInternal {

    private static final ReporterFacade reporterFacade = new ReporterFacade(ExecutorHolder.EXECUTOR);

    private static final IdentifierFacade identifierFacade = new IdentifierFacade(ExecutorHolder.EXECUTOR);

    private YandexMetricaInternal() {
    }

    public static void initialize(Context context, YandexMetricaInternalConfig config) {
        // The whole internal config is passed on, including clids, pulse config and custom hosts.
        reporterFacade.startWithConfig(context, config);
    }

    public static String getDeviceId(Context context) {
        return identifierFacade.getDeviceId(context);
    }

    public static String getUuid(Context context) {
        return identifierFacade.getUuid(context);
    }

    public static void requestStartupIdentifiers(Context context, IIdentifierCallback callback) {
        identifierFacade.requestIdentifiers(context, callback);
    }

    public static Map<String, String> getClids() {
        return identifierFacade.getClids();
    }
}
