/*
 * Packs service results into Bundles with fixed keys for a ResultReceiver: startup settings under
 * CODE_STARTUP and failures under CODE_ERROR. MetricaCore.onStartupResult reads the device_id,
 * uuid, clids and error keys written here.
 */
package com.yandex.metrica.impl;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.yandex.metrica.impl.core.ResultData;
import com.yandex.metrica.impl.core.StartupSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands service results back to the client's ResultReceiver; nothing is sent without one.
 */
public class ResultSender {

    public static final int CODE_STARTUP = 1;
    public static final int CODE_ERROR = 2;

    public static void send(ResultReceiver receiver, StartupSettings settings) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            // The optional parts are added only when present, so readers must treat hosts,
            // throttle_interval and clids as possibly absent.
            if (settings.hosts != null) {
                bundle.putStringArrayList("hosts", new ArrayList<String>(settings.hosts));
            }
            if (settings.throttleConfig != null) {
                bundle.putLong("throttle_interval", settings.throttleConfig.interval);
            }
            bundle.putString("device_id", settings.deviceId);
            bundle.putString("uuid", settings.uuid);
            if (settings.clids != null) {
                // Copied into a HashMap, which is Serializable, whatever map type the settings
                // hold.
                bundle.putSerializable("clids", new HashMap<String, String>(settings.clids));
            }
            receiver.send(CODE_STARTUP, bundle);
        }
    }

    public static void send(ResultReceiver receiver, ResultData data) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            // A null error is sent as a null name.
            bundle.putString("error", data.error == null ? null : data.error.name());
            receiver.send(CODE_ERROR, bundle);
        }
    }
}
