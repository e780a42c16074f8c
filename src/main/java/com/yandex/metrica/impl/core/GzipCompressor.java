/*
 * Compresses a byte array into a complete gzip stream held in memory.
 */
package com.yandex.metrica.impl.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {

    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        // The array is read only after the stream is closed, because closing writes the gzip
        // trailer.
        return out.toByteArray();
    }
}
