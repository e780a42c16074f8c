/*
 * Pairs each message's writeTo and mergeFrom with byte-array helpers. toByteArray runs writeTo
 * into a fresh output buffer. The static mergeFrom wraps the bytes in a new reader and lets the
 * message read its fields from it.
 */
package com.google.protobuf.nano.ym;

/**
 * Base of the nano messages: each writes its set fields and merges the fields it reads.
 */
public abstract class MessageNano {

    public abstract void writeTo(CodedOutputByteBufferNano output);

    public abstract MessageNano mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException;

    public static byte[] toByteArray(MessageNano message) {
        CodedOutputByteBufferNano output = new CodedOutputByteBufferNano();
        message.writeTo(output);
        return output.toByteArray();
    }

    /**
     * Returns the same object it was given, not a new one, so the caller can chain on the message
     * it passed in.
     */
    public static <T extends MessageNano> T mergeFrom(T message, byte[] data) throws InvalidProtocolBufferNanoException {
        message.mergeFrom(new CodedInputByteBufferNano(data));
        return message;
    }
}
