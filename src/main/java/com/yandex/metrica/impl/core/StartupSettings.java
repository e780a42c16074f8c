package com.yandex.metrica.impl.core;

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
}
