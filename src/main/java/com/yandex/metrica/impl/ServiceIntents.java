/*
 * Builds the Intent used to bind to the library's service.
 */
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.Intent;

import com.yandex.metrica.IMetricaService;

public final class ServiceIntents {

    private ServiceIntents() {
    }

    /**
     * Addresses the service of this app that answers the IMetricaService action.
     */
    public static Intent createBindIntent(Context context) {
        // setPackage limits the action to this app's own package, so another app's service with
        // the same action is not chosen.
        return new Intent(IMetricaService.class.getName()).setPackage(context.getPackageName());
    }
}
