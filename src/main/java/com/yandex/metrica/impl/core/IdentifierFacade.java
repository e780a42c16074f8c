/*
 * Exposes identifier, device and network lookups plus a few event and config helpers over one
 * shared MetricaFacade. Context arguments are checked by contextValidator on the caller's thread
 * before any other work, so a bad context stops the call itself rather than a queued task. Calls
 * that request identifiers or send events are queued on the executor as SafeRunnable tasks.
 * Getters and the advertising-id methods answer on the caller's thread. The variants without a
 * Context act only when the core already has an instance.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.HashUtils;
import com.yandex.metrica.impl.NetworkUtils;
import com.yandex.metrica.impl.ac.GoogleAdvertisingIdGetter;
import com.yandex.metrica.impl.interact.CellularNetworkInfo;
import com.yandex.metrica.impl.interact.DeviceInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class IdentifierFacade {

    private final Executor executor;

    private final MetricaFacade facade;

    private final ValidationHelper validator;

    private final EventSink<android.content.Context> contextValidator;

    private final EventSink<String> eventNameValidator;
    
    private final LocationProviderFactory locationProviderFactory;
  

    public IdentifierFacade(Executor executor) {
        this(executor, new MetricaFacade());
    }

    /**
     * The ValidationHelper wraps the same facade that the queued tasks use. The two sinks are
     * built from NamedEvent with the labels "Context" and "Event name".
     */
    public IdentifierFacade(Executor executor, MetricaFacade metricaFacade) {
        this(executor, metricaFacade, new ValidationHelper(metricaFacade),
                new SinkAdapter(new NamedEvent<Context>("Context")), new SinkAdapter(new NamedEvent<String>(
                        "Event name")), new LocationProviderFactory());
    }
    
    /**
     * Takes every collaborator directly, so each one can be replaced; both shorter constructors
     * end here.
     */
    public IdentifierFacade(Executor executor, MetricaFacade metricaFacade,
            ValidationHelper validator, EventSink<Context> contextValidator,
            EventSink<String> eventNameValidator, LocationProviderFactory locationProviderFactory) {
        this.facade = metricaFacade;
        this.executor = executor;
        this.validator = validator;
        this.contextValidator = contextValidator;
        this.eventNameValidator = eventNameValidator;
        this.locationProviderFactory = locationProviderFactory;
    }

    @Deprecated
    public void requestLegacyIdentifiers(final IIdentifierCallback callback) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                // When no instance exists yet, the task ends without calling requestIdentifiers,
                // so this method hands nothing to the callback in that case.
                if (facade.hasInstance()) {
                    facade.getInstanceIfInitialized().requestIdentifiers(callback);
                }
            } 
        });
    }

    public void requestIdentifiers(final Context c, final IIdentifierCallback callback) {
        contextValidator.validate(c);
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                // Whatever work getInstance(c) does runs on the executor thread, not on the
                // caller's.
                facade.getInstance(c).requestIdentifiers(callback);
            } 
        });
    }
    
    public boolean isAdTrackingLimited() {
        // Boolean.TRUE.equals turns a null answer into false, while getAdvertisingIdLimited below
        // passes the null through.
        return Boolean.TRUE.equals(GoogleAdvertisingIdGetter.getInstance().getAdTrackingLimited());
    }

    public String getAdvertisingId() {
        return GoogleAdvertisingIdGetter.getInstance().getAdvertisingId();
    }

    public Boolean getAdvertisingIdLimited() {
        return GoogleAdvertisingIdGetter.getInstance().getAdTrackingLimited();
    }

    public DeviceInfo getDeviceInfo(Context c) {
        contextValidator.validate(c);
        return DeviceInfo.getInstance(c);
    }

    public String getCellularInfo(Context c){
        contextValidator.validate(c);
        return new CellularNetworkInfo(c).getCelluralInfo();
    }

    public Integer getNetworkTypeCode(Context c){
        contextValidator.validate(c);
        return NetworkUtils.getNetworkType(c);
    }

    @Deprecated
    public String getDeviceId() {
        // Returns null instead of calling getInstance when no instance exists yet.
        return facade.hasInstance() ? facade.getInstanceIfInitialized().getDeviceId() : null;
    }

    public String getDeviceId(Context c) {
        contextValidator.validate(c);
        // Runs on the caller's thread, unlike requestIdentifiers, and uses getInstance(c) rather
        // than the initialized-only lookup.
        return facade.getInstance(c).getDeviceId();
    }

    public String getUuid(Context c) {
        contextValidator.validate(c);
        return facade.getInstance(c).getUuid();
    }

    /**
     * Null until the library is initialized.
     */
    public Map<String, String> getClids() {
        return facade.hasInstance() ? facade.getInstanceIfInitialized().getClids() : null;
    }

    public String getApiKey(Context c) {
        contextValidator.validate(c);
        return facade.getInstance(c).getApiKey();
    }

    public String getPackageName(Context c) {
        contextValidator.validate(c);
        return c.getPackageName();
    }

    public void reportEvent(final int eventType, final String eventName, final String eventValue, final Map<String, String> attributes) {
        // Both checks run on the caller's thread before the task is queued. Only the name is
        // checked; the type, value and attributes are passed through as given.
        validator.validate();
        eventNameValidator.validate(eventName);
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                facade.getStatisticsSender().reportCustomEvent(eventType, eventName, eventValue, attributes);
            }            
        });
    }

    public void sendEventsBuffer() {
        // Uses the same general check as reportEvent but has no event-name check, since no event
        // is built.
        validator.validate();
        executor.execute(new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                facade.getStatisticsSender().sendEventsBuffer();
            }            
        });
    }

    public String hashValue(String value) {
        return HashUtils.hash(value);
    }
    
    public String getEventTypeName(int eventTypeIndex) {
        return InternalEvents.getName(eventTypeIndex);
    }

    public YandexMetricaConfig withCustomHost(YandexMetricaConfig config, String host) {
        // Builds a new internal config from the public one with an immutable one-element host
        // list, so host "h" gives the hosts ["h"].
        return YandexMetricaInternalConfig.createBuilderFromPublicConfig(config)
                .withCustomHosts(Collections.singletonList(host)).build();
    }

    public YandexMetricaConfig withCustomHosts(YandexMetricaConfig config, List<String> host) {
        return YandexMetricaInternalConfig.createBuilderFromPublicConfig(config)
                .withCustomHosts(host).build();
    }

    public Location getLastKnownLocation(Context c) {
        contextValidator.validate(c);
        // A new provider is made on every call from this context and its LocationManager.
        LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        LocationProvider provider = locationProviderFactory.createProvider(c, manager);
        return provider.getLastKnownLocation();
    }

    /**
     * Provider creation goes through this factory, so the full constructor can be given a
     * different one.
     */
    static class LocationProviderFactory {

        public LocationProvider createProvider(Context context, LocationManager manager) {
            return new LocationProvider(context, manager);
        }

    }

}
