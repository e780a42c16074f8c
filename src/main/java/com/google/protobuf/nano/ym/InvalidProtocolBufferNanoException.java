/*
 * Checked IOException raised by CodedInputByteBufferNano for truncated input, malformed varints,
 * zero tags and unknown wire types.
 */
package com.google.protobuf.nano.ym;

import java.io.IOException;

/**
 * Thrown when bytes given to a nano message do not parse as that message.
 */
public class InvalidProtocolBufferNanoException extends IOException {

    public InvalidProtocolBufferNanoException(String description) {
        super(description);
    }
}
