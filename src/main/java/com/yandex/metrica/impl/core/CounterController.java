/*
 * Controls one counter: it forwards reports to a dispatcher and keeps the diagnostic config and
 * send throttling in step with startup settings. The constructor builds the dispatcher with this
 * controller as host, loads startup settings, seeds the send policy's throttle config and creates
 * the config holder. setConfig and applyConfig pass new configs to the holder. Startup results
 * refresh both the holder and the throttle config, and flush sends an internal report only when
 * the send policy allows it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.Dispatcher;
import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.Report;

public class CounterController<C extends Component> implements ComponentProvider<C>, ReportComponent, DiagnosticConfigProvider, ResultListener {

    private final Context context;
    private SendPolicy reportStore;
    private final Dispatcher dispatcher;
    private final ReportConfig session;
    private final ComponentList<C> handlerStore;
    private ConfigHolder configHolder;

    /**
     * Uses default collaborators; the second constructor takes them all so each can be replaced.
     */
    public CounterController(Context context, ReportConfig reportConfig, NetworkTaskQueue queue, Config config, StartupState state, RetryFactory retryFactory) {
        this(context, reportConfig, queue, config, state, retryFactory, new SequenceProvider(), new DispatcherFactory(), new ConfigHolderFactory(),
                new ComponentList<C>(),
                new SendPolicy(context, reportConfig));
    }

    public CounterController(Context context, ReportConfig reportConfig, NetworkTaskQueue queue, Config config, StartupState state, RetryFactory retryFactory,
                             SequenceProvider provider, DispatcherFactory dispatcherFactory, ConfigHolderFactory configHolderFactory, ComponentList<C> handlerStore,
                             SendPolicy reportStore) {
        this.context = context;
        session = reportConfig;
        this.handlerStore = handlerStore;
        this.reportStore = reportStore;


        // The dispatcher is created before the synchronized block, so it receives this controller
        // while configHolder is still unset.
        dispatcher = dispatcherFactory.create(this, retryFactory, state, queue, provider);

        // Startup loading receives this controller as a listener; holding the lock makes the
        // synchronized sendResult wait until the throttle config and holder are both in place.
        synchronized (this) {
            StartupSettings startupState = state.loadStartup(this, config).getSettings();
            this.reportStore.setThrottleConfig(startupState.throttleConfig);
            configHolder = configHolderFactory.create(context, reportConfig, startupState, config);
        }
    }

    @Override
    public Config getActualConfig() {
        return configHolder.getConfig();
    }

    @Override
    public boolean isStopped() {
        return handlerStore.isStopped();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ReportConfig getSession() {
        return session;
    }

    @Override
    public void setConfig(Config initialConfig) {
        // Passes the config to the holder, which merges its counter values into the diagnostic
        // params.
        configHolder.updateConfig(initialConfig);
    }

    @Override
    public void dispatchReport(Report report) {
        dispatcher.dispatchReport(report);
    }

    @Override
    public void handleEvent(Report report) {
        // Events take the same path as direct reports.
        dispatchReport(report);
    }

    @Override
    public void applyConfig(Config config) {
        // Same effect as setConfig.
        setConfig(config);
    }

    @Override
    public void flush() {
        // Sends a report from InternalEvents.createReport only when the policy allows it for the
        // current config. markSent then lets the policy throttle the next one.
        if (reportStore.shouldSend(configHolder.getConfig())) {
            Report report = InternalEvents.createReport();
            dispatchReport(report);
            reportStore.markSent();
        }
    }

    @Override
    public synchronized void sendResult(StartupSettings data) {
        configHolder.updateStartup(data);
        reportStore.setThrottleConfig(data.throttleConfig);
    }

    @Override
    public DiagnosticRequestConfig getConfig() {
        // Returns the merged diagnostic config, which is what a DiagnosticRequest built with this
        // provider reads in isValid.
        return configHolder.getMergedConfig();
    }

    @Override
    public void sendResult(ResultData data) {
        // do nothing
    }

    @Override
    public ResultListener getReporter() {
        // The controller acts as its own result listener.
        return this;
    }

    /**
     * These small factories let the second constructor be given other config holders and
     * dispatchers.
     */
    static class ConfigHolderFactory {
        public ConfigHolder create(Context context, ReportConfig reportConfig, StartupSettings startupState, Config config) {
            // The builder is created with the report config's API key.
            return new ConfigHolder(new DiagnosticRequestConfig.Builder(context, reportConfig.getApiKey()), startupState, config);
        }
    }

    static class DispatcherFactory {
        public Dispatcher<CounterController> create(CounterController host, RetryFactory retryFactory, StartupState state, NetworkTaskQueue queue, SequenceProvider provider) {
            // The retry policy is made by the retry factory from this host and the startup state.
            return new Dispatcher<CounterController>(host, retryFactory.create(host, state), queue, provider);
        }
    }
}
