/*
 * Holds reporter settings in one Bundle keyed by string constants. toBundle nests the whole set in
 * a report Bundle, and fromBundle reads it back on the other side. The public constructors fill it
 * from the app's internal config as MAIN or from a reporter config as MANUAL. forCommands copies
 * it as COMMUTATION with a result receiver. Getters return boxed values, so any setting never put
 * reads as null rather than a default value.
 */
package com.yandex.metrica;

import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings a report carries from the client to the service, kept in a Bundle so that they
 * travel inside the report's Bundle. An unset value reads as null.
 */
public class CounterConfiguration {

    /**
     * Name under which toBundle nests the settings and fromBundle looks for them; both sides must
     * use the same string.
     */
    private static final String KEY = "COUNTER_CFG_OBJ";
    private static final String API_KEY = "CFG_API_KEY";
    private static final String APP_VERSION = "CFG_APP_VERSION";
    private static final String APP_BUILD_NUMBER = "CFG_APP_BUILD_NUMBER";
    private static final String DEVICE_TYPE = "CFG_DEVICE_TYPE";
    private static final String DEVICE_ID = "CFG_DEVICE_ID";
    private static final String DEVICE_ID_HASH = "CFG_DEVICE_ID_HASH";
    private static final String CLIDS = "CFG_CLIDS";
    private static final String REPORTER_TYPE = "CFG_REPORTER_TYPE";
    private static final String SERVICE_ENABLED = "CFG_SERVICE_ENABLED";
    private static final String STATISTICS_SENDING = "CFG_STATISTICS_SENDING";
    private static final String DIAGNOSTICS_ENABLED = "CFG_DIAGNOSTICS_ENABLED";
    private static final String LOCATION_TRACKING = "CFG_LOCATION_TRACKING";
    private static final String MANUAL_LOCATION = "CFG_MANUAL_LOCATION";
    private static final String FIRST_ACTIVATION_AS_UPDATE = "CFG_FIRST_ACTIVATION_AS_UPDATE";
    private static final String LOG_ENABLED = "CFG_LOG_ENABLED";
    private static final String SESSION_TIMEOUT = "CFG_SESSION_TIMEOUT";
    private static final String MAX_REPORTS_COUNT = "CFG_MAX_REPORTS_COUNT";
    private static final String DISPATCH_PERIOD = "CFG_DISPATCH_PERIOD";
    private static final String APPS_COLLECTING = "CFG_APPS_COLLECTING";
    private static final String RESULT_RECEIVER = "CFG_RESULT_RECEIVER";
    private static final String CUSTOM_HOSTS = "CFG_CUSTOM_HOSTS";

    /**
     * MAIN is the app's own key, MANUAL a reporter the app made for another key, COMMUTATION the
     * client's commands to the service.
     */
    public enum ReporterType {
        MAIN, MANUAL, COMMUTATION
    }

    /**
     * Backing store. Instances made by the public constructors and by forCommands each own a
     * separate Bundle.
     */
    private final Bundle values;

    /**
     * Takes the Bundle without copying it, so a configuration built by fromBundle reads and writes
     * the report's nested Bundle directly.
     */
    private CounterConfiguration(Bundle values) {
        this.values = values;
    }

    /**
     * The main reporter's settings from the app's config.
     */
    public CounterConfiguration(YandexMetricaInternalConfig config) {
        this(new Bundle());
        values.putString(API_KEY, config.apiKey);
        values.putString(APP_VERSION, config.appVersion);
        values.putString(REPORTER_TYPE, ReporterType.MAIN.name());
        // The null checks are needed because getType, new HashMap and new ArrayList would throw on
        // a null argument; a missing value simply stays unset.
        if (config.deviceType != null) {
            values.putString(DEVICE_TYPE, config.deviceType.getType());
        }
        if (config.clids != null) {
            // Copied into a HashMap because putSerializable needs a Serializable and config.clids
            // may be any Map; later changes to config.clids then do not reach the Bundle.
            values.putSerializable(CLIDS, new HashMap<String, String>(config.clids));
        }
        if (config.customHosts != null) {
            // Copied into an ArrayList because putStringArrayList takes that type, which also
            // separates the stored list from config.customHosts.
            values.putStringArrayList(CUSTOM_HOSTS, new ArrayList<String>(config.customHosts));
        }
    }

    /**
     * The settings of a reporter the app made for another API key.
     */
    public CounterConfiguration(ReporterConfig config) {
        this(new Bundle());
        values.putString(API_KEY, config.apiKey);
        // A MANUAL configuration carries only the key and type, so version, device type, clids and
        // hosts all read null.
        values.putString(REPORTER_TYPE, ReporterType.MANUAL.name());
    }

    /**
     * A copy for the client's commands to the service, whose results go to the receiver.
     */
    public CounterConfiguration forCommands(ResultReceiver receiver) {
        // The values are copied first so this configuration keeps its own type and gains no
        // receiver.
        CounterConfiguration commands = new CounterConfiguration(new Bundle(values));
        commands.values.putString(REPORTER_TYPE, ReporterType.COMMUTATION.name());
        commands.values.putParcelable(RESULT_RECEIVER, receiver);
        return commands;
    }

    public void setStatisticsSendingEnabled(boolean enabled) {
        values.putBoolean(STATISTICS_SENDING, enabled);
    }

    /**
     * A copy, so that a report keeps the configuration it was made with.
     */
    public void toBundle(Bundle bundle) {
        // Stores a copy, so setter calls on this object after toBundle do not change a report
        // already built.
        bundle.putBundle(KEY, new Bundle(values));
    }

    /**
     * The service side's copy; a Bundle without one gives a configuration with nothing set.
     */
    public static CounterConfiguration fromBundle(Bundle bundle) {
        Bundle values = bundle.getBundle(KEY);
        // A Bundle without the nested entry gets an empty one, so every getter returns null
        // instead of throwing.
        return new CounterConfiguration(values == null ? new Bundle() : values);
    }

    public String getApiKey() {
        return values.getString(API_KEY);
    }

    public String getAppVersion() {
        return values.getString(APP_VERSION);
    }

    public String getAppBuildNumber() {
        return values.getString(APP_BUILD_NUMBER);
    }

    /**
     * The DeviceType's string ("phone", "tablet", "tv").
     */
    public String getDeviceType() {
        return values.getString(DEVICE_TYPE);
    }

    public String getDeviceId() {
        return values.getString(DEVICE_ID);
    }

    public String getDeviceIdHash() {
        return values.getString(DEVICE_ID_HASH);
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getClids() {
        // The only writer in this class stores a HashMap of String to String, which is what makes
        // this cast hold.
        return (Map<String, String>) values.getSerializable(CLIDS);
    }

    public ReporterType getReporterType() {
        String type = values.getString(REPORTER_TYPE);
        // Types are written with name(), so valueOf finds them; any other string under this key
        // would make valueOf throw IllegalArgumentException.
        return type == null ? null : ReporterType.valueOf(type);
    }

    public Boolean getServiceEnabled() {
        // Bundle.get with a cast yields null for a missing key, where getBoolean would give false;
        // a value of another type under the key throws ClassCastException.
        return (Boolean) values.get(SERVICE_ENABLED);
    }

    public Boolean isStatisticsSendingEnabled() {
        return (Boolean) values.get(STATISTICS_SENDING);
    }

    public Boolean getDiagnosticsEnabled() {
        return (Boolean) values.get(DIAGNOSTICS_ENABLED);
    }

    public Boolean isLocationTrackingEnabled() {
        return (Boolean) values.get(LOCATION_TRACKING);
    }

    public Location getManualLocation() {
        // getParcelable returns null when the key is absent.
        return values.getParcelable(MANUAL_LOCATION);
    }

    public Boolean isFirstActivationAsUpdate() {
        return (Boolean) values.get(FIRST_ACTIVATION_AS_UPDATE);
    }

    public Boolean isLogEnabled() {
        return (Boolean) values.get(LOG_ENABLED);
    }

    public Integer getSessionTimeout() {
        // Same null-when-unset pattern as the Boolean getters, using Integer.
        return (Integer) values.get(SESSION_TIMEOUT);
    }

    public Integer getMaxReportsCount() {
        return (Integer) values.get(MAX_REPORTS_COUNT);
    }

    public Integer getDispatchPeriod() {
        return (Integer) values.get(DISPATCH_PERIOD);
    }

    public Boolean isAppsCollectingEnabled() {
        return (Boolean) values.get(APPS_COLLECTING);
    }

    /**
     * The hosts the app's config gives in place of the default ones; null when it gives none.
     */
    public List<String> getCustomHosts() {
        return values.getStringArrayList(CUSTOM_HOSTS);
    }

    public ResultReceiver getResultReceiver() {
        return values.getParcelable(RESULT_RECEIVER);
    }
}
