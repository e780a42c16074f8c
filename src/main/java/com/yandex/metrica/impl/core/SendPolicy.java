/*
 * Throttles sending by the last send time, which is kept in preferences and loaded once at
 * construction.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class SendPolicy {

    private final Preferences prefs;
    private ThrottleConfig throttleConfig;
    private final Clock clock;

    private long lastSentTime;

    public SendPolicy(Context context, ReportConfig reportConfig) {
        this(
                new Preferences(AppStorage.getInstance(context).getStorage(reportConfig)),
                new SystemTimeProvider());
    }

    public SendPolicy(Preferences preferences, Clock timeOracle) {
        prefs = preferences;
        clock = timeOracle;

        lastSentTime = prefs.getLastSendTime(0L);
    }

    public boolean shouldSend(Config config) {
        // Example: with interval 60000 and a last send at 1000, a check at 61000 fails and one at
        // 61001 passes. A null or true statistics setting always fails.
        return Boolean.FALSE.equals(config.getCounterConfiguration().isStatisticsSendingEnabled())
                && throttleConfig != null
                && clock.currentTimeMillis() - lastSentTime > throttleConfig.interval;
    }

    public void markSent() {
        lastSentTime = clock.currentTimeMillis();
        prefs.putLastSendTime(lastSentTime).commit();
    }

    public void setThrottleConfig(ThrottleConfig throttleConfig) {
        this.throttleConfig = throttleConfig;
    }
}
