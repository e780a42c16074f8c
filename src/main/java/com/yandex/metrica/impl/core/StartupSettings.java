/*
 * Holds the parsed startup answer in final fields. fromJson is the only parser. The short
 * constructor gives the empty state used before any answer, and the long one gives a full answer.
 */
package com.yandex.metrica.impl.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What the startup response gave: the device's identifiers and clids, the diagnostic hosts and the
 * throttle of reports sent while statistics are off. The identifiers are null until a startup
 * answered.
 */
public class StartupSettings {

    public final List<String> hosts;
    public final ThrottleConfig throttleConfig;
    public final String deviceId;
    public final String uuid;
    public final Map<String, String> clids;

    public StartupSettings(List<String> hosts, ThrottleConfig throttleConfig) {
        // In the empty state deviceId, uuid and clids are all null, so callers must check them
        // before use.
        this(hosts, throttleConfig, null, null, null);
    }

    public StartupSettings(List<String> hosts, ThrottleConfig throttleConfig, String deviceId, String uuid,
                           Map<String, String> clids) {
        this.hosts = hosts;
        this.throttleConfig = throttleConfig;
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.clids = clids;
    }

    /**
     * From a startup answer: {"device_id", "uuid", "clids": {name: value}, "diagnostic_hosts": [...],
     * "throttle_interval": ms}; the ids are required.
     */
    public static StartupSettings fromJson(JSONObject answer) throws JSONException {
        List<String> hosts = new ArrayList<String>();
        JSONArray diagnosticHosts = answer.optJSONArray("diagnostic_hosts");
        // A missing or non-array diagnostic_hosts gives an empty list rather than null.
        for (int i = 0; diagnosticHosts != null && i < diagnosticHosts.length(); i++) {
            hosts.add(diagnosticHosts.getString(i));
        }
        Map<String, String> clids = new HashMap<String, String>();
        // A missing clids object leaves an empty map, so clids built by fromJson is never null,
        // unlike the short constructor's.
        JSONObject clidValues = answer.optJSONObject("clids");
        if (clidValues != null) {
            for (Iterator<String> names = clidValues.keys(); names.hasNext(); ) {
                String name = names.next();
                clids.put(name, clidValues.getString(name));
            }
        }
        // throttle_interval is optional and gives a null config when absent. device_id and uuid
        // are read with getString, which throws JSONException when either is missing, so such an
        // answer yields no settings at all.
        return new StartupSettings(hosts, answer.has("throttle_interval") ? new ThrottleConfig(answer.getLong("throttle_interval")) : null,
                answer.getString("device_id"), answer.getString("uuid"), clids);
    }
}
