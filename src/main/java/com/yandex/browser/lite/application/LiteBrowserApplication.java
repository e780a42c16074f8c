/*
 * Application entry point that builds the dependency component and installs error reporting. Only
 * in the main process does it wire analytics, clids, cookie syncing, search suggestions and
 * session services from that component. Every process then registers a leak fixer and applies
 * first-run defaults. Static getters let any Context reach the component through the application
 * context.
 */
package com.yandex.browser.lite.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.yandex.metrica.DeviceType;

import mod.laascraft.browser.R;

import unnamed.AnalyticsReporter;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppMetricaInitializer;
import unnamed.AppModule;
import unnamed.AppSearchSdk;
import unnamed.ClidStore;
import unnamed.ConstantBoolean;
import unnamed.CookieSyncer;
import unnamed.DaggerAppComponent;
import unnamed.DeviceIdProvider;
import unnamed.ErrorReporter;
import unnamed.ExpiringCacheFactory;
import unnamed.FirstRunHelper;
import unnamed.HttpRequestFactory;
import unnamed.Logger;
import unnamed.MemoryLeakFixer;
import unnamed.MetricaConfigBuilder;
import unnamed.ProcessChecker;
import unnamed.RandomIdGenerator;
import unnamed.ResponseParserFactory;
import unnamed.UuidProvider;

public class LiteBrowserApplication extends Application {
    private UuidProvider suggestProvider;
    private DeviceIdProvider searchProvider;
    private ClidStore clidProvider;
    private AppMetricaInitializer metricaInitializer;
    private CookieSyncer backgroundTasks;
    private ErrorReporter crashReporter;
    private AppConfig appConfig;

    private AppComponent appComponent;
    private ProcessChecker experiments;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because every later step reads appComponent.
        initComponent();

        // Installed before crashReporter is assigned, so early failures reach reportError but are
        // dropped.
        initErrorReporting();

        experiments = appComponent.getProcessChecker();

        // A null checker is treated as not being the main process, which skips the whole block.
        if (experiments != null && experiments.isMainProcess()) {

            appConfig = appComponent.getAppConfig();
            metricaInitializer = appComponent.getAppMetricaInitializer();
            AnalyticsReporter analyticsReporter = appComponent.getAnalyticsReporter();
            // Adapts reportError on the analytics reporter to the ErrorReporter interface that
            // reportError calls.
            crashReporter = analyticsReporter::reportError;
            searchProvider = appComponent.getDeviceIdProvider();
            suggestProvider = appComponent.getUuidProvider();
            clidProvider = appComponent.getClidStore();

            // Needs appConfig, metricaInitializer and clidProvider, all of which are assigned just
            // above.
            initMetrica();

            backgroundTasks = appComponent.getCookieSyncer();
            // The returned instance is not kept; only obtaining it from the component happens
            // here.
            appComponent.getClidUpdater();
            startBackgroundTasks();

            // Reads the suggest and device-id providers assigned earlier in this block.
            initSuggest();

            appComponent.getSessionService().initialize();
            appComponent.getPackageInstallInfo().load();
            // Built before the first activity, so it hears that activity's events.
            appComponent.getBrowserSettings();
        }
        MemoryLeakFixer.register(this);
        ensureDefaults();
    }

    private void ensureDefaults() {
        // Defaults are applied once; later starts find them present and return.
        if (FirstRunHelper.hasDefaults(this)) {
            return;
        }
        FirstRunHelper.applyDefaults(this);
    }

    private void initSuggest() {
        HttpRequestFactory httpFactory = new HttpRequestFactory(true);
        ResponseParserFactory responseParserFactory = new ResponseParserFactory();
        AppSearchSdk.initialize(httpFactory, responseParserFactory,
                getString(R.string.lbro_suggest_id),
                suggestProvider.getUuid(),
                searchProvider.getDeviceId(),
                new RandomIdGenerator(),
                new ExpiringCacheFactory());
    }

    private void initComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static AppComponent getComponent(Context context) {
        return getApp(context).appComponent;
    }

    public static LiteBrowserApplication getApp(Context context) {
        // Throws ClassCastException if the application context is not this class.
        return (LiteBrowserApplication) context.getApplicationContext();
    }

    private void initMetrica() {
        String apiKey = "<metrica-api-key>";
        // Each guard below logs through Logger.fail and returns, leaving the later steps undone.
        if (TextUtils.isEmpty(apiKey)) {
            Logger.fail("Metrica id is empty!");
            return;
        }
        if (appConfig == null) {
            Logger.fail("Config is null!");
            return;
        }

        boolean isPhone = appConfig.isPhone();
        MetricaConfigBuilder metricaConfig = createMetricaConfig(apiKey).withDeviceType(isPhone ? DeviceType.PHONE : DeviceType.TABLET);

        if (clidProvider == null) {
            Logger.fail("ClidMaster not initialized.");
            return;
        }
        // Clids go on the builder before initialize, and the initializer starts only after the
        // config has been initialised.
        metricaConfig.withClids(clidProvider.getClids(), false);
        metricaConfig.initialize(this);

        if (metricaInitializer == null) {
            Logger.fail("Metrica initializer is null.");
            return;
        }

        metricaInitializer.start();
    }

    private void startBackgroundTasks() {
        if (backgroundTasks != null) {
            backgroundTasks.start();
        }
    }

    /**
     * Protected so that a subclass can supply a different builder for the same key.
     */
    protected MetricaConfigBuilder createMetricaConfig(String apiKey) {
        return new MetricaConfigBuilder(apiKey);
    }

    private void initErrorReporting() {
        Logger.init(new DefaultFlags(), this::reportError);
    }

    private void reportError(AssertionError throwable, String message) {
        // A null reporter means either that main-process setup has not run yet or that this is
        // another process, so the report is discarded.
        if (crashReporter == null) {
            return;
        }
        crashReporter.report(throwable, message);
    }

    /**
     * Passed to Logger.init; isTrue always returns false and isFalse always returns true.
     */
    static class DefaultFlags extends ConstantBoolean {

        private DefaultFlags() {
        }

        @Override
        public boolean isTrue() {
            return false;
        }

        @Override
        public boolean isFalse() {
            return true;
        }
    }
}
