/*
 * Encodes and decodes the install referrer as a protobuf nano message. writeTo emits only the
 * fields that differ from their defaults. mergeFrom reads tags until the end of input, overwriting
 * the fields it knows and skipping the rest.
 */
package com.yandex.metrica.impl.core;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;

/**
 * Install referrer message: 1 install referrer (string), 2 referrer click time and 3 install begin
 * time (int64, seconds). Fields at their default value are not written.
 */
public final class ReferrerMessage extends MessageNano {

    /**
     * Empty by default, so an unset referrer is not written; writeTo treats null the same way.
     */
    public String installReferrer = "";
    public long referrerClickTimestampSeconds;
    public long installBeginTimestampSeconds;

    public static ReferrerMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReferrerMessage(), data);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) {
        if (installReferrer != null && !installReferrer.isEmpty()) {
            output.writeString(1, installReferrer);
        }
        if (referrerClickTimestampSeconds != 0) {
            output.writeInt64(2, referrerClickTimestampSeconds);
        }
        if (installBeginTimestampSeconds != 0) {
            output.writeInt64(3, installBeginTimestampSeconds);
        }
    }

    @Override
    public ReferrerMessage mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // A tag is the field number times eight plus the wire type. Field 1,
                // length-delimited, gives 1*8+2 = 10; fields 2 and 3, as varints, give 16 and 24.
                case 10:
                    installReferrer = input.readString();
                    break;
                case 16:
                    referrerClickTimestampSeconds = input.readInt64();
                    break;
                case 24:
                    installBeginTimestampSeconds = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped rather than failing the parse, so data carrying
                    // extra fields still parses.
                    input.skipField(tag);
            }
        }
        return this;
    }
}
