/*
 * Decodes protocol buffer wire-format fields from one byte array, with a single cursor shared by
 * every read method. A caller calls readTag until it returns 0. It reads each value with readInt64
 * or readString, or passes the tag to skipField. Every read goes through readRawByte or the
 * remaining-length checks in readLength and skip. Input that ends early therefore throws the
 * truncation exception instead of an array index error.
 */
package com.google.protobuf.nano.ym;

import java.nio.charset.StandardCharsets;

/**
 * Reads fields in the protocol buffer wire format from a byte array.
 */
public final class CodedInputByteBufferNano {

    private final byte[] buffer;
    /**
     * Index of the next unread byte; it only moves forward and never goes past buffer.length.
     */
    private int position;

    public CodedInputByteBufferNano(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * Returns 0 at the end of the data.
     */
    public int readTag() throws InvalidProtocolBufferNanoException {
        if (position == buffer.length) {
            return 0;
        }
        // The tag is decoded as a 64-bit varint and cut to int; a field number of zero is rejected
        // because 0 is the value this method uses to mean end of data.
        int tag = (int) readRawVarint64();
        if (WireFormatNano.getTagFieldNumber(tag) == 0) {
            throw new InvalidProtocolBufferNanoException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public long readInt64() throws InvalidProtocolBufferNanoException {
        return readRawVarint64();
    }

    public String readString() throws InvalidProtocolBufferNanoException {
        int size = readLength();
        // readLength has already checked that size fits in the remaining bytes, so the String
        // constructor cannot read past the end.
        String value = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return value;
    }

    /**
     * Skips the value of a field this message does not know.
     */
    public void skipField(int tag) throws InvalidProtocolBufferNanoException {
        // Fixed64 skips 8 bytes and fixed32 skips 4; wire types 3, 4, 6 and 7 all reach the
        // default branch and throw.
        switch (WireFormatNano.getTagWireType(tag)) {
            case WireFormatNano.WIRETYPE_VARINT:
                readRawVarint64();
                break;
            case WireFormatNano.WIRETYPE_FIXED64:
                skip(8);
                break;
            case WireFormatNano.WIRETYPE_LENGTH_DELIMITED:
                skip(readLength());
                break;
            case WireFormatNano.WIRETYPE_FIXED32:
                skip(4);
                break;
            default:
                throw new InvalidProtocolBufferNanoException("Protocol message tag had invalid wire type.");
        }
    }

    public long readRawVarint64() throws InvalidProtocolBufferNanoException {
        long result = 0;
        // Each byte adds its low 7 bits at the next shift, and a set high bit means more bytes
        // follow; bytes 0xAC 0x02 give 0x2C | (2 << 7) = 300. Shifts 0 to 63 allow ten bytes, so
        // an eleventh continuation is malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferNanoException("CodedInputStream encountered a malformed varint.");
    }

    private int readLength() throws InvalidProtocolBufferNanoException {
        long size = readRawVarint64();
        // A varint with bit 63 set reads as a negative long and is rejected here, and comparing
        // with the remaining bytes makes the int cast below lossless.
        if (size < 0 || size > buffer.length - position) {
            throw truncated();
        }
        return (int) size;
    }

    private void skip(int size) throws InvalidProtocolBufferNanoException {
        // Callers here pass only 8, 4 or a length readLength has checked, so size is never
        // negative.
        if (size > buffer.length - position) {
            throw truncated();
        }
        position += size;
    }

    private byte readRawByte() throws InvalidProtocolBufferNanoException {
        if (position == buffer.length) {
            throw truncated();
        }
        return buffer[position++];
    }

    /**
     * Returns rather than throws, so call sites write "throw truncated()" and the compiler sees
     * that control ends there.
     */
    private static InvalidProtocolBufferNanoException truncated() {
        return new InvalidProtocolBufferNanoException("While parsing a protocol message, the input ended unexpectedly.");
    }
}
