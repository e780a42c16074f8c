/*
 * Thin instance wrapper over MetricaCore's static methods, so callers hold a facade object that
 * can be replaced instead of calling the static API directly. Most methods forward their arguments
 * unchanged; hasInstance and the two per-context setters each add one step.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;

import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.MetricaCore;
import com.yandex.metrica.impl.StatisticsSender;

public class MetricaFacade {
    
    public MetricaCore getInstanceIfInitialized() {
        return MetricaCore.getInstanceIfInitialized();
    }

    public MetricaCore getInstance(Context context) {
        return MetricaCore.getInstance(context);
    }

    public void initialize(Context context, YandexMetricaInternalConfig config) {
        MetricaCore.initialize(context, config);
    }

    public void markActivated() {
        MetricaCore.markActivated();
    }

    public boolean isActivated() {
        return MetricaCore.isActivated();
    }

    public boolean isStatisticsEnabled() {
        return MetricaCore.isStatisticsEnabled();
    }

    public boolean hasInstance() {
        // True only when the initialized-only lookup returns an instance; this check does not ask
        // for one to be created.
        return MetricaCore.getInstanceIfInitialized() != null;
    }

    public StatisticsSender getStatisticsSender() {
        return MetricaCore.getStatisticsSender();
    }

    public void setLocation(Location location) {
        MetricaCore.setLocation(location);
    }

    public void setTrackingEnabled(boolean enabled) {
        MetricaCore.setTrackingEnabled(enabled);
    }

    public void setDataSending(Context context, boolean enabled) {
        // Goes through getInstance(context), unlike setTrackingEnabled, which uses a static
        // setter, so the flag is set on the instance for that context.
        MetricaCore.getInstance(context).setDataSending(enabled);
    }

    public void setCrashReporting(Context context, boolean enabled) {
        MetricaCore.getInstance(context).setCrashReporting(enabled);
    }

    public MetricaCore getMainInstance() {
        return MetricaCore.getMainInstance();
    }

    public void setEnvironmentValue(String key, String value) {
        MetricaCore.setEnvironmentValue(key, value);
    }

    public void clearAppEnvironment() {
        MetricaCore.clearAppEnvironment();
    }

    public void removeEnvironmentValue(String key, String value) {
        MetricaCore.removeEnvironmentValue(key, value);
    }

}
