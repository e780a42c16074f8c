/*
 * Each method adds no logic of its own: it hands its arguments to the inherited checkNotNull, each
 * with a label naming that argument. The session extra key, name and value are checked by three
 * separate methods, one argument each.
 */
package com.yandex.metrica.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yandex.metrica.AppMetricaDeviceIDListener;
import com.yandex.metrica.DeferredDeeplinkParametersListener;
import com.yandex.metrica.ReporterConfig;

/**
 * The public facade's caller-thread argument checks: the reporter's, plus those of the calls only
 * the facade has.
 */
public class ApiCallValidator extends PublicReporter {

    public void enableActivityTracking(Application application) {
        checkNotNull(application, "Application");
    }

    public void reportActivityDeleted(Activity activity) {
        checkNotNull(activity, "Activity");
    }

    public void setSessionExtra(String key) {
        checkNotNull(key, "Key");
    }

    public void setSessionExtraName(String name) {
        checkNotNull(name, "Name");
    }

    public void setSessionExtraValue(String value) {
        checkNotNull(value, "Value");
    }

    public void requestDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
        checkNotNull(listener, "Deeplink listener");
    }

    public void requestDeviceId(AppMetricaDeviceIDListener listener) {
        checkNotNull(listener, "Device id listener");
    }

    /**
     * The context is checked before the API key, so when both are null, the context check runs
     * first.
     */
    public void initReporter(Context context, String apiKey) {
        checkNotNull(context, "Context");
        checkNotNull(apiKey, "API key");
    }

    /**
     * Same order as initReporter: the context first, then the reporter config.
     */
    public void activateReporter(Context context, ReporterConfig config) {
        checkNotNull(context, "Context");
        checkNotNull(config, "Reporter config");
    }

    public void enableDataSending(Context context) {
        checkNotNull(context, "Context");
    }

    public void enableCrashReporting(Context context) {
        checkNotNull(context, "Context");
    }
}
