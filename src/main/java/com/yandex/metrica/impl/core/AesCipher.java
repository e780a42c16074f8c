/*
 * Decrypts a byte range with the given transformation, key and IV.
 */
package com.yandex.metrica.impl.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private final String transformation;
    private final byte[] key;
    private final byte[] iv;

    public AesCipher(String transformation, byte[] key, byte[] iv) {
        this.transformation = transformation;
        this.key = key;
        this.iv = iv;
    }

    /**
     * A new Cipher is made and initialised on every call, so no cipher state carries over between
     * calls. Only data[offset, offset + length) is read.
     */
    public byte[] decrypt(byte[] data, int offset, int length) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data, offset, length);
    }
}
