/*
 * In-process publish/subscribe bus whose singleton delivers events on one background thread, in
 * queue order. Posting looks up the subscribers registered for the event's exact class and queues
 * one delivery per subscriber. Sticky events are also kept per class and queued for each later
 * subscriber of that class. Subscriptions are tracked per owner in a weak map, so unregister
 * removes all of them. Each delivery first asks the subscriber whether to skip the event, and any
 * exception a subscriber throws is swallowed so the loop keeps running.
 */
package com.yandex.metrica.impl.core;

import android.support.annotation.VisibleForTesting;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class EventBus {

    private volatile boolean running = true;
    private final BlockingQueue<QueuedEvent> eventQueue = new LinkedBlockingQueue<>();

    /**
     * Keyed by exact event class; post looks up getClass, so an event of a subclass does not reach
     * listeners registered for its superclass.
     */
    private ConcurrentHashMap<Class, CopyOnWriteArrayList<EventListenerBuilder<? extends UnusedPlaceholder>>> subscribers =
            new ConcurrentHashMap<>();
    /**
     * Weak keys let an owner be collected without unregistering; its subscription list then
     * becomes unreachable, and the finalizer removes each subscriber.
     */
    private WeakHashMap<Object, CopyOnWriteArrayList<Subscription>> subscriptionsByOwner = new WeakHashMap<>();
    /**
     * Holds the latest sticky event per class; a new sticky event of the same class replaces the
     * old one.
     */
    private ConcurrentHashMap<Class, UnusedPlaceholder> stickyEvents = new ConcurrentHashMap<>();
    private final Thread dispatchThread = StringUtils.newThread("YMM-BD", new Runnable() {
        @Override
        public void run() {
            // Blocks on take until an event arrives; an interrupt is ignored and the wait resumes.
            while (running) {
                try {
                    eventQueue.take().dispatch();
                } catch (InterruptedException ex) {
                    // skip
                }
            }
        }
    });

    public static final EventBus getInstance() {
        // The holder class delays creating the instance, and so starting its thread, until the
        // first call.
        return Holder.instance;
    }

    @VisibleForTesting
    EventBus() {
        // Started from the constructor, so every instance, including those built in tests, owns a
        // running thread.
        dispatchThread.start();
    }

    public void post(UnusedPlaceholder event) {
        // Locks on the bus so a post cannot interleave with register or unregister while
        // deliveries are being queued.
        synchronized(this) {
            final CopyOnWriteArrayList<EventListenerBuilder<? extends UnusedPlaceholder>> subscribers = this.subscribers.get(event.getClass());
            // An event whose class has no subscribers is dropped here; postSticky still keeps it
            // for later subscribers.
            if (subscribers != null) {
                for (EventListenerBuilder<? extends UnusedPlaceholder> subscriber : subscribers) {
                    enqueue(event, subscriber);
                }
            }
        }
    }

    @VisibleForTesting
    void enqueue(UnusedPlaceholder event, EventListenerBuilder<? extends UnusedPlaceholder> subscriber) {
        eventQueue.add(new QueuedEvent(event, subscriber));
    }

    public synchronized void postSticky(UnusedPlaceholder event) {
        // Posted before being stored, so current subscribers get it once from post and each later
        // subscriber gets it from register.
        post(event);
        stickyEvents.put(event.getClass(), event);
    }
    public synchronized void removeStickyEvent(Class<? extends UnusedPlaceholder> eventClass) {
        // Only stops replay to future subscribers; deliveries already queued still run.
        stickyEvents.remove(eventClass);
    }

    public synchronized void register(Object owner, Class eventClass, EventListenerBuilder<? extends UnusedPlaceholder> subscriber) {
        CopyOnWriteArrayList<EventListenerBuilder<? extends UnusedPlaceholder>> subscribers = this.subscribers.get(eventClass);
        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<>();
            this.subscribers.put(eventClass, subscribers);
        }
        // No duplicate check: registering the same subscriber twice delivers each event to it
        // twice.
        subscribers.add(subscriber);

        CopyOnWriteArrayList<Subscription> sublist = subscriptionsByOwner.get(owner);
        if (sublist == null) {
            sublist = new CopyOnWriteArrayList<>();
            subscriptionsByOwner.put(owner, sublist);
        }
        // Keeps a reference to the exact list, so unsubscribe removes from it without another
        // lookup by class.
        sublist.add(new Subscription(subscribers, subscriber));

        // Replays the stored sticky event for this class, queued only for the new subscriber.
        UnusedPlaceholder event = stickyEvents.get(eventClass);
        if (event != null) {
            enqueue(event, subscriber);
        }
    }

    public void unregister(Object owner) {
        synchronized (this) {
            // Removing the owner's entry makes a second unregister for the same owner a no-op.
            final List<Subscription> subscriptions = this.subscriptionsByOwner.remove(owner);
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    static final class Holder {
        private static final EventBus instance = new EventBus();
    }

    static class QueuedEvent {

        private final UnusedPlaceholder event;
        private final EventListenerBuilder<? extends UnusedPlaceholder> subscriber;

        private QueuedEvent(UnusedPlaceholder event, EventListenerBuilder<? extends UnusedPlaceholder> subscriber) {
            this.event = event;
            this.subscriber = subscriber;
        }

        void dispatch() {
            // Catches Throwable so one failing subscriber cannot stop the dispatch thread or the
            // deliveries after it.
            try {
                // The subscriber may filter events; skipped events are not passed to onEvent.
                if (!subscriber.shouldSkip(event)) {
                    subscriber.onEvent(event);
                }
            } catch (Throwable ex) {
                // skip
            }
        }
    }

    static class Subscription {

        final CopyOnWriteArrayList<EventListenerBuilder<? extends UnusedPlaceholder>> subscriberList;
        final EventListenerBuilder<? extends UnusedPlaceholder> subscriber;

        private Subscription(final CopyOnWriteArrayList<EventListenerBuilder<? extends UnusedPlaceholder>> subscriberList,
                             final EventListenerBuilder<? extends UnusedPlaceholder> subscriber) {
            this.subscriberList = subscriberList;
            this.subscriber = subscriber;
        }

        protected void unsubscribe() {
            // Removes a single occurrence and does nothing if it is already gone.
            this.subscriberList.remove(subscriber);
        }

        /**
         * Removes the subscriber once this subscription is garbage collected.
         *
         * @throws Throwable
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            this.unsubscribe();
        }
    }
}
