/*
 * Extends Listenable with what receiver components need: a store for referrer data, in either
 * structured or raw string form, and a startup refresh whose result goes to a listener.
 */
package com.yandex.metrica.impl.core;

/**
 * What the receiver-side handlers act on: the referrer store and the startup refresh.
 */
public interface Environment extends Listenable<ReceiverComponent> {

    Storage getStorage();

    /**
     * Refreshes the startup settings and sends them to the listener.
     */
    void update(ResultListener listener);

    interface Storage {

        void save(ReferrerInfo referrer);

        void save(String referrer);
    }
}
