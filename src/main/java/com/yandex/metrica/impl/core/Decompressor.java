/*
 * Inflates a complete gzip byte array back into the original bytes, holding the whole result in
 * memory.
 */
package com.yandex.metrica.impl.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class Decompressor {

    public byte[] decompress(byte[] gzipped) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes at a time until read returns -1 at the end of the stream.
            // Input that is not gzip, or is cut short, raises IOException.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
