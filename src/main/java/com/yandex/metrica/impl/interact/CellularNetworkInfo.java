/*
 * Looks up the telephony service once, at construction. Each later call reads the three network
 * values afresh and serialises them into a new JSON object string. Nothing is cached, so the
 * result follows the network the device is on at call time.
 */
package com.yandex.metrica.impl.interact;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The cellular network the device is on, as JSON: operator name, operator code (MCC+MNC) and
 * country.
 */
public class CellularNetworkInfo {

    private final TelephonyManager telephonyManager;

    public CellularNetworkInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Null on a device without telephony.
     */
    public String getCelluralInfo() {
        if (telephonyManager == null) {
            return null;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("operator_name", telephonyManager.getNetworkOperatorName());
        info.put("operator", telephonyManager.getNetworkOperator());
        info.put("country", telephonyManager.getNetworkCountryIso());
        return new JSONObject(info).toString();
    }
}
