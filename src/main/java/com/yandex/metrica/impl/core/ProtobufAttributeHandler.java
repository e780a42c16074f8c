/*
 * Parses the report's bytes as referrer info and saves the result in the environment's storage.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;

public class ProtobufAttributeHandler extends ActionHandler {
    public ProtobufAttributeHandler(Environment component) {
        super(component);
    }

    @Override
    public boolean handle(Report report, ReceiverComponent component) {
        try {
            saveProtobuf(ReferrerInfo.fromBytes(report.getBytes()));
        } catch (InvalidProtocolBufferNanoException e) {
            // Ignore exception
        }
        // Returns true even when the bytes were invalid and nothing was saved.
        return true;
    }

    void saveProtobuf(final ReferrerInfo value) {
        getEnvironment().getStorage().save(value);
    }
}
