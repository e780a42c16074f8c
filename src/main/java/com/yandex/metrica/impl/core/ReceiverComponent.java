/*
 * Connects a receiver storage to the client's result receiver. Events go to the storage with this
 * component as the result listener, and startup or result data is sent back through the receiver
 * taken from the latest config. The constructor registers with the storage and stop unregisters.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.ResultReceiver;

import com.yandex.metrica.impl.Report;
import com.yandex.metrica.impl.ResultSender;

public class ReceiverComponent implements Component, ResultListener {

    private final Context context;
    private ReceiverStorage storage;

    /**
     * Volatile so that a receiver replaced in onEvent is seen by sendResult calls made on other
     * threads.
     */
    private volatile ResultReceiver resultReceiver;

    public ReceiverComponent(Context context, ReceiverStorage storage, Config config) {
        this.context = context;
        this.storage = storage;
        resultReceiver = config.getCounterConfiguration().getResultReceiver();
        storage.addListener(this);
    }

    @Override
    public void onEvent(Report report, Config config) {
        // Once the storage is stopped, events are dropped and the receiver is left unchanged.
        if (!storage.isStopped()) {
            storage.setConfig(config);
            // The receiver is refreshed from each config before dispatch, so results go to the
            // sender of the latest event.
            resultReceiver = config.getCounterConfiguration().getResultReceiver();
            storage.dispatchReport(report, this);
        }
    }

    @Override
    public void sendResult(StartupSettings data) {
        ResultSender.send(resultReceiver, data);
    }

    @Override
    public void sendResult(ResultData data) {
        ResultSender.send(resultReceiver, data);
    }

    @Override
    public void stop() {
        storage.removeListener(this);
    }

    public ReceiverStorage getStorage() {
        return storage;
    }
}
