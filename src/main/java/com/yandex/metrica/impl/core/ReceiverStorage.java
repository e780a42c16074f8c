/*
 * Hosts the receiving components of one session. Reports pass through a chain whose handlers a
 * config selector picks, paired with the component that sent them. addListener and removeListener
 * keep the component list, and removal also decides when the network queue shuts down. Startup
 * results arrive through the ResultListener methods and are copied to every registered component.
 * The config can be replaced from another thread at any time.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.util.Base64;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.ReferrerStorage;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.TaskQueueFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver side of one API key: runs command reports through the action handlers, keeps the
 * referrer they get and hands startup results to the receiving components.
 */
public class ReceiverStorage implements Environment, ComponentHost, ResultListener {

    private final Context context;
    private final ReportConfig session;
    private final ActionHandlerChain<ActionHandler, ReceiverStorage> chain;
    private final List<ReceiverComponent> components = new ArrayList<ReceiverComponent>();
    private final NetworkTaskQueue queue;
    private boolean stopped;
    /**
     * Volatile because setConfig may run on a different thread from the readers in getSettings and
     * update; each read sees the latest config.
     */
    private volatile Config config;

    public ReceiverStorage(Context context, ReportConfig session, Config config) {
        this.context = context;
        this.session = session;
        this.config = config;
        chain = new ActionHandlerChain<ActionHandler, ReceiverStorage>(new ConfigHandlerSelector(this), this);
        // One queue per session, created here and shut down only in removeListener.
        queue = new TaskQueueFactory().newQueue(session);
    }

    public synchronized void addListener(ReceiverComponent component) {
        components.add(component);
    }

    /**
     * Once the last component is removed the storage is stopped for good, and its queue with it.
     */
    public synchronized void removeListener(ReceiverComponent component) {
        components.remove(component);
        stopped = components.isEmpty();
        if (stopped) {
            queue.shutdown();
        }
    }

    @Override
    public synchronized boolean isStopped() {
        return stopped;
    }

    @Override
    public synchronized boolean hasListeners() {
        return !components.isEmpty();
    }

    @Override
    public void setConfig(Config config) {
        this.config = config;
    }

    public Settings getSettings() {
        // Wraps the counter configuration of the config that is current at call time; a Settings
        // already returned keeps the configuration it was given.
        return new Settings(config.getCounterConfiguration());
    }

    public void dispatchReport(Report report, ReceiverComponent component) {
        chain.dispatch(report, component);
    }

    /**
     * On behalf of the component added last.
     */
    @Override
    public void dispatchReport(Report report) {
        ReceiverComponent component;
        // The component is chosen under the lock, but the dispatch runs outside it, so the chain's
        // handlers run without holding this object's lock. With no components, the chain gets
        // null.
        synchronized (this) {
            component = components.isEmpty() ? null : components.get(components.size() - 1);
        }
        dispatchReport(report, component);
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
    public ResultListener getReporter() {
        return this;
    }

    @Override
    public void sendResult(StartupSettings settings) {
        // Iterates a snapshot, so a component that adds or removes listeners inside sendResult
        // does not disturb the loop.
        for (ReceiverComponent component : copyComponents()) {
            component.sendResult(settings);
        }
    }

    @Override
    public void sendResult(ResultData data) {
        for (ReceiverComponent component : copyComponents()) {
            component.sendResult(data);
        }
    }

    private synchronized List<ReceiverComponent> copyComponents() {
        return new ArrayList<ReceiverComponent>(components);
    }

    /**
     * Known identifiers go to the listener at once; otherwise a startup request asks for them, and
     * its result goes to every receiving component.
     */
    @Override
    public void update(ResultListener listener) {
        // Only a non-null device id lets the given listener get the shared settings directly.
        StartupSettings settings = StartupState.getInstance().getSettings();
        if (settings.deviceId != null) {
            listener.sendResult(settings);
        } else {
            // The request is given this storage, not the listener passed in, so the listener is
            // not handed to the request.
            queue.enqueue(new StartupRequest(config.getCounterConfiguration(), context.getPackageName(), this));
        }
    }

    @Override
    public Storage getStorage() {
        return new Storage() {
            @Override
            public void save(ReferrerInfo referrer) {
                // The referrer bytes go Base64-encoded without line breaks under "referrer_info"
                // in this session's preferences; apply writes them asynchronously.
                AppStorage.getInstance(context).getStorage(session).edit()
                        .putString("referrer_info", Base64.encodeToString(referrer.toBytes(), Base64.NO_WRAP)).apply();
            }

            @Override
            public void save(String referrer) {
                // A plain-string referrer goes to the app-wide referrer store, not to the
                // session's preferences.
                ReferrerStorage.get(context).saveReferrer(referrer);
            }
        };
    }

    public static class Settings {
        private final CounterConfiguration configuration;

        Settings(CounterConfiguration configuration) {
            this.configuration = configuration;
        }

        public CounterConfiguration getConfiguration() {
            return configuration;
        }
    }
}
