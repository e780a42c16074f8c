/*
 * Ties one session's handler chain to its storage and sender. handleEvent runs a report through
 * the chain the router picks, then commits the device state. saveEvent, sendReport and
 * forwardEvent store an event, then either queue a ReportRequest at once or arm a timer on a
 * shared thread. Startup results arrive as ResultListener calls and update the config controller.
 * Its snapshot decides whether anything is stored or sent, the batch size and the dispatch period.
 * Locale, user id and the session flag are plain fields guarded by this object's lock.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.Request;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The session of one API key and package: runs each report through the handler chain of its type
 * and keeps what the handlers store and change (events, device state, counter config, locale, user).
 * Stored events go out in one report when their count reaches the batch size, when the dispatch
 * period has passed since the first of them, or at once for reports sent or forwarded.
 */
public class SessionComponent<C extends Component> implements ReportListener, ComponentProvider<C>, ResultListener {

    /**
     * Static, so every session's timed dispatch runs on this one thread.
     */
    private static final ScheduledExecutorService DISPATCH_TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return StringUtils.newThread("YMM-DP", runnable);
        }
    });

    private final Context context;
    private final ReportConfig session;
    private final StateStorage stateStorage;
    private final Preferences preferences;
    private final ReferrerTransformer referrerTransformer;
    private final EventsStorage storage;
    private final NetworkTaskQueue queue;
    private final ReportOptions reportOptions;
    /**
     * The pending timed dispatch, or null before the first one; read and replaced only under this
     * object's lock.
     */
    private ScheduledFuture<?> dispatch;
    private final CounterConfigController configController;
    private final EventHandlerRouter router;
    private String locale;
    private String userId;
    private long lastEventTime;
    private boolean sessionStarted;

    public SessionComponent(Context context, StartupState startupState, NetworkTaskQueue queue, ReportConfig session, Config config,
                            ReportOptions reportOptions, CounterConfigController.ConfigMerger configMerger, RetryFactory retryFactory) {
        this.context = context;
        this.session = session;
        this.queue = queue;
        this.reportOptions = reportOptions;
        // Events are stored per API key, while the preferences below are per session.
        storage = new EventsStorage(context, session.getApiKey());
        SharedPreferences sessionPreferences = AppStorage.getInstance(context).getStorage(session);
        stateStorage = new StateStorage(sessionPreferences);
        preferences = new Preferences(sessionPreferences);
        referrerTransformer = new ReferrerTransformer(context);
        // Startup is loaded with this component as the result listener, so sendResult can later
        // update the controller built here.
        configController = new CounterConfigController(new CounterConfigState.CounterConfigBuilder(stateStorage), configMerger,
                startupState.loadStartup(this, config).getSettings(), config);
        // The handlers read the parts above when they are built.
        router = new EventHandlerRouter(this);
    }

    /**
     * Runs the report through its chain; the device state the handlers changed is then written.
     */
    @Override
    public void handleEvent(Report report) {
        // A new chain is built for every report over the shared router, and the match result is
        // not used.
        new PredicateHandlerChain<BaseEventHandler, SessionComponent<C>>(router, this).matches(report);
        // Committed once per report, after all handlers have run, so their state changes are
        // written together.
        stateStorage.commit();
    }

    @Override
    public void applyConfig(Config config) {
        updateConfig(config);
    }

    /**
     * Synchronized so that config updates arriving through setConfig and applyConfig do not
     * interleave.
     */
    public synchronized void updateConfig(Config config) {
        configController.updateConfig(config);
    }

    public EventHandlerRouter getEventHandlerRouter() {
        return router;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isStopped() {
        // A session always reports itself as running.
        return false;
    }

    @Override
    public ReportConfig getSession() {
        return session;
    }

    @Override
    public void setConfig(Config config) {
        updateConfig(config);
    }

    @Override
    public void dispatchReport(Report report) {
        // Reports dispatched through the host path take the same route as handleEvent.
        handleEvent(report);
    }

    @Override
    public ResultListener getReporter() {
        return this;
    }

    @Override
    public Config getActualConfig() {
        return configController.getConfig();
    }

    @Override
    public void sendResult(StartupSettings settings) {
        configController.updateStartup(settings);
    }

    @Override
    public void sendResult(ResultData data) {
        // A failed startup is only logged; nothing here changes the config.
        session.getLogger().log("Startup failed: " + data.error);
    }

    public StateStorage getStateStorage() {
        return stateStorage;
    }

    public CounterConfigState getCounterConfigState() {
        return configController.getState();
    }

    private boolean isStatisticsSending() {
        // Read from the latest snapshot on each call, so a config change takes effect for the next
        // event.
        return getCounterConfigState().getSnapshot().statisticsSending;
    }

    /**
     * Like the features check below, app open follows statistics sending alone.
     */
    public boolean isAppOpenEnabled() {
        return getCounterConfigState().getSnapshot().statisticsSending;
    }

    public boolean isFeaturesEnabled() {
        return getCounterConfigState().getSnapshot().statisticsSending;
    }

    public boolean isInstalledAppsEnabled() {
        CounterConfigState.CounterConfigSnapshot snapshot = getCounterConfigState().getSnapshot();
        // appsCollecting is a Boolean, and null counts as off, the same as false.
        return snapshot.statisticsSending && Boolean.TRUE.equals(snapshot.appsCollecting);
    }

    /**
     * While statistics sending is off, nothing is stored or sent.
     */
    public void saveEvent(Report report) {
        if (!isStatisticsSending()) {
            return;
        }
        storage.save(report);
        CounterConfigState.CounterConfigSnapshot snapshot = getCounterConfigState().getSnapshot();
        // A snapshot value wins over the default. For example, with a batch size of 100, the 100th
        // pending event triggers sendEvents at once; below that, a timer is armed for the
        // snapshot's period or the default.
        int maxReportsCount = snapshot.maxReportsCount != null ? snapshot.maxReportsCount : reportOptions.maxReportsCount;
        if (storage.countPending() >= maxReportsCount) {
            sendEvents();
        } else {
            scheduleDispatch(snapshot.dispatchPeriod != null ? snapshot.dispatchPeriod : reportOptions.dispatchPeriodSeconds);
        }
    }

    private synchronized void scheduleDispatch(int seconds) {
        // A timer already waiting is kept, so the period counts from the first event stored since
        // the last dispatch, not the latest one. For example, with 60 seconds, events at 0 s and
        // 50 s both go out at 60 s.
        if (dispatch == null || dispatch.isDone()) {
            dispatch = DISPATCH_TIMER.schedule(new Runnable() {
                @Override
                public void run() {
                    sendEvents();
                }
            }, seconds, TimeUnit.SECONDS);
        }
    }

    /**
     * Queues a report of the stored events to the app's custom hosts or the configured host.
     */
    public void sendEvents() {
        if (!isStatisticsSending()) {
            return;
        }
        // Each call queues a new request. What it carries is decided only when the queue checks
        // it, since ReportRequest reads the pending events in isValid.
        queue.enqueue(new ReportRequest(storage, session.getApiKey(),
                Request.hosts(getActualConfig().getCounterConfiguration().getCustomHosts())));
    }

    /**
     * Reports the library makes go out at once, with the stored events.
     */
    public void sendReport(Report report) {
        if (!isStatisticsSending()) {
            return;
        }
        // Stored first, so the report goes out in the same request as the events already pending.
        storage.save(report);
        sendEvents();
    }

    public void sendEvent(Report report) {
        sendReport(report);
    }

    public void sendAppOpen(Report report) {
        sendReport(report);
    }

    public void sendFirstActivation(Report report) {
        sendReport(report);
    }

    public void sendInstalledApps(Report report) {
        sendReport(report);
    }

    /**
     * A purge of the buffer: the stored events go out now. Any other event forwarded (the app
     * environment's) goes out with them.
     */
    public void forwardEvent(Report report) {
        // Compared by the numeric type value; a purge adds nothing to storage.
        if (report.getType() == InternalEvents.EventType.EVENT_TYPE_PURGE_BUFFER.getValue()) {
            sendEvents();
        } else {
            sendReport(report);
        }
    }

    public EventsStorage getStorage() {
        return storage;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void markFeaturesUnchanged() {
        session.getLogger().log("Device features unchanged");
    }

    public void onInstalledAppsUnavailable() {
        session.getLogger().log("Installed apps unavailable");
    }

    public ReferrerTransformer getReferrerTransformer() {
        return referrerTransformer;
    }

    public void onReattribution() {
        session.getLogger().log("Reattribution");
    }

    public synchronized void setSessionStarted(boolean started) {
        sessionStarted = started;
    }

    public synchronized void pauseSession() {
        sessionStarted = false;
    }

    /**
     * Rebuilds the counter config state from the current snapshot and device state.
     */
    public void refresh() {
        configController.notifyChanged();
    }

    public synchronized String getLocale() {
        return locale;
    }

    public synchronized void setLocale(String locale) {
        this.locale = locale;
    }

    public synchronized void setLastEventTime(long time) {
        lastEventTime = time;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }
}
