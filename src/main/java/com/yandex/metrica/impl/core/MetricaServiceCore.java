/*
 * Converts each incoming report Bundle into a Report and a Config. Both go to a component from
 * ComponentRegistry, chosen by a key built from the package, API key, device id, library API level
 * and a factory picked by reporter type. The older sendReport entry point is adapted into the same
 * Bundle path.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.impl.MetricaServiceApi;
import com.yandex.metrica.impl.Report;

/**
 * The service in the app's process: each report Bundle becomes a Report and its Config, and goes to
 * the component of its client package, API key and reporter type.
 */
public class MetricaServiceCore implements MetricaServiceApi {

    private final Context context;
    private final ComponentRegistry registry;

    public MetricaServiceCore(Context context) {
        // Keeps the application context, so this object does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        registry = new ComponentRegistry(context);
        // Startup state is restored in the constructor, before any report can pass through this
        // object.
        StartupState.getInstance().restore(this.context);
    }

    // The service's lifecycle calls need nothing here: the registry lives as long as this core.

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent) {
    }

    @Override
    public void onStartAt(Intent intent, int startId) {
    }

    @Override
    public void onStartCommand(Intent intent, int startId, int flags) {
    }

    @Override
    public void onBind(Intent intent) {
    }

    @Override
    public void onUnbind(Intent intent) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * A report of the old form: the type and value, with the extras carrying its configuration.
     */
    @Override
    @Deprecated
    public void sendReport(String apiKey, int sessionType, String data, Bundle params) {
        // Writes into a copy, so the caller's params Bundle is not changed.
        Bundle bundle = new Bundle(params);
        // The report's type and value go into the same Bundle as its configuration, so
        // reportBundle can read both from it.
        new Report().setType(sessionType).setValue(data).toBundle(bundle);
        reportBundle(bundle);
    }

    @Override
    public void reportBundle(Bundle bundle) {
        Report report = Report.fromBundle(bundle);
        CounterConfiguration configuration = CounterConfiguration.fromBundle(bundle);
        Config config = new Config(configuration);
        // The package name is this process's own, not one taken from the report.
        ComponentKey key = new ComponentKey(context.getPackageName(), configuration.getApiKey(), configuration.getDeviceId(),
                YandexMetrica.getLibraryApiLevel(), factoryFor(configuration.getReporterType()));
        // The same Config is used to look up or create the component and is then passed along with
        // the report.
        registry.getOrCreate(key, config).onEvent(report, config);
    }

    /**
     * The app's own key gets the full service component, another key's reporter the plain one, and
     * the client's commands the receiver.
     */
    private static ComponentFactory factoryFor(CounterConfiguration.ReporterType type) {
        if (type == CounterConfiguration.ReporterType.COMMUTATION) {
            return new ReceiverComponentFactory();
        }
        // Any other type, including null, selects DefaultComponentFactory.
        return type == CounterConfiguration.ReporterType.MANUAL ? new DefaultServiceFactory() : new DefaultComponentFactory();
    }
}
