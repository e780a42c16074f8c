/*
 * Creates a new ReceiverStorage on every call, passing the context, session and config straight
 * through.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

public class ReceiverStorageFactory implements ComponentHostFactory<ReceiverStorage> {
    @Override
    public ReceiverStorage create(Context context, ReportConfig session, Config config) {
        return new ReceiverStorage(context, session, config);
    }
}
