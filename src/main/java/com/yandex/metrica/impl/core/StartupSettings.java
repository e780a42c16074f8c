package com.yandex.metrica.impl.core;

import java.util.List;

/**
 * What the startup response gave: the diagnostic hosts and the throttle of reports sent while
 * statistics are off.
 */
public class StartupSettings {

    public final List<String> hosts;
    public final ThrottleConfig throttleConfig;

    public StartupSettings(List<String> hosts, ThrottleConfig throttleConfig) {
        this.hosts = hosts;
        this.throttleConfig = throttleConfig;
    }
}
