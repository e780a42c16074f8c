/*
 * Encodes fields into a growing in-memory stream in the layout CodedInputByteBufferNano reads:
 * each write emits the tag varint and then the value. toByteArray returns everything written so
 * far.
 */
package com.google.protobuf.nano.ym;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes fields in the protocol buffer wire format: varints and length-delimited bytes.
 */
public final class CodedOutputByteBufferNano {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeInt64(int fieldNumber, long value) {
        writeRawVarint64(WireFormatNano.makeTag(fieldNumber, WireFormatNano.WIRETYPE_VARINT));
        writeRawVarint64(value);
    }

    public void writeString(int fieldNumber, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint64(WireFormatNano.makeTag(fieldNumber, WireFormatNano.WIRETYPE_LENGTH_DELIMITED));
        // The length prefix is the UTF-8 byte count, not the char count, so non-ASCII text gets
        // its true size.
        writeRawVarint64(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void writeRawVarint64(long value) {
        // Emits 7 bits per byte with the continuation bit set while higher bits remain; 300
        // becomes 0xAC, 0x02. The unsigned shift makes a negative value end after ten bytes
        // instead of looping forever.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
