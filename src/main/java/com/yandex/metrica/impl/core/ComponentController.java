/*
 * Routes each incoming report to one of two lazily created handlers that share one network task
 * queue built from the session. Command events go to the command reporter; all other events go to
 * the service component, which the factory creates on first use. setConfig stores the new config
 * and pushes it to whichever handlers already exist, and handlers created later receive the stored
 * one. Registered listeners set the controller's lifetime: once the list reports stopped after a
 * removal, the shared queue is shut down.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.TaskQueueFactory;

public class ComponentController<COMPONENT extends ReportListener & ComponentProvider<? extends Component>> implements ComponentHost {

    private final ComponentList<Component> listeners;
    private final ReportConfig session;
    private final ServiceComponentFactory<COMPONENT> componentFactory;
    private final Context context;
    private final NetworkTaskQueue sessionStorage;
    /**
     * Latest config given to this controller; each handler receives the value current when it is
     * created.
     */
    private Config config;

    private ReportComponent reporter;
    private COMPONENT component;

    public ComponentController(final Context context,
                               final ReportConfig session,
                               final Config config,
                               final ServiceComponentFactory<COMPONENT> componentFactory) {
        this(context, session, config, componentFactory, new TaskQueueFactory(), new ComponentList<Component>());
    }

    public ComponentController(final Context context, final ReportConfig session,
                               final Config config,
                               final ServiceComponentFactory<COMPONENT> componentFactory,
                               final TaskQueueFactory taskQueueFactory,
                               final ComponentList<Component> listeners) {
        this.context = context;
        this.session = session;
        this.config = config;
        // Built once per controller and passed to both handlers, so they share the same queue.
        sessionStorage = taskQueueFactory.newQueue(this.session);
        this.componentFactory = componentFactory;
        this.listeners = listeners;
    }


    public void dispatchReport(Report event) {
        // Flushing first means the command reporter is created, if it does not exist yet, even
        // when the event goes to the service component.
        getReporter().flush();

        if (InternalEvents.isCommandEvent(event.getType())) {
            getReporter().handleEvent(event);
        } else {
            // Guards lazy creation so that concurrent dispatches build only one service component.
            synchronized (this) {
                if (component == null) {
                    component = componentFactory.createService(context, session, config, sessionStorage);
                }
            }

            component.handleEvent(event);
        }
    }

    public synchronized void setConfig(Config config) {
        this.config = config;

        if (this.reporter != null) {
            this.reporter.applyConfig(this.config);
        }
        if (this.component != null) {
            this.component.applyConfig(this.config);
        }
    }

    public synchronized void addListener(Component listener) {
        this.listeners.add(listener);
    }

    /**
     * The queue's thread ends with the last listener.
     */
    public synchronized void removeListener(Component listener) {
        this.listeners.remove(listener);
        if (this.listeners.isStopped()) {
            sessionStorage.shutdown();
        }
    }

    @Override
    public synchronized boolean hasListeners() {
        return this.listeners.hasListeners();
    }

    @Override
    public synchronized boolean isStopped() {
        return this.listeners.isStopped();
    }

    /**
     * Synchronized so the command reporter is created only once; later config changes reach it
     * through setConfig.
     */
    private synchronized ReportComponent getReporter() {
        if (reporter == null) {
            reporter = componentFactory.createCommand(context, session, config, sessionStorage);
        }
        return reporter;
    }
}
