/*
 * Packs and unpacks tags: makeTag shifts the field number left three bits and ORs in the wire
 * type, and the getters undo it. For example, field 1 as length-delimited gives tag 10.
 */
package com.google.protobuf.nano.ym;

/**
 * Tag layout of the wire format: the field number above three bits of wire type.
 */
public final class WireFormatNano {

    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_FIXED32 = 5;

    private WireFormatNano() {
    }

    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << 3) | wireType;
    }

    static int getTagWireType(int tag) {
        return tag & 7;
    }

    static int getTagFieldNumber(int tag) {
        // The unsigned shift keeps the field number nonnegative even when the tag's sign bit is
        // set.
        return tag >>> 3;
    }
}
