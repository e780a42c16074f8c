/*
 * A stateless string-hashing helper. The private constructor keeps anyone from creating an
 * instance.
 */
package com.yandex.metrica.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private HashUtils() {
    }

    /**
     * MD5 of the UTF-8 bytes as lowercase hex; null stays null.
     */
    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                // Each signed byte is formatted as two unsigned hex digits, so byte -1 becomes
                // "ff". MD5 gives 16 bytes, so the result is always 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
