/*
 * Processes an HTTP response: on status 200 it decrypts and decompresses the body if the first
 * Content-Encoding value is "encrypted", then parses it and passes an OK result to the consumer
 * with the request context and headers. onResponse drives the flow and calls decrypt only for
 * encrypted bodies. The package-private constructor lets tests supply their own cipher factory,
 * parser and decompressor.
 */
package com.yandex.metrica.impl;

import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.core.AesCipher;
import com.yandex.metrica.impl.core.Decompressor;
import com.yandex.metrica.impl.core.RequestContext;
import com.yandex.metrica.impl.core.ResponseConsumer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class SecureResponseHandler implements ResponseHandler {

    private final ResponseConsumer responseConsumer;
    private final RequestContext requestContext;
    private final CipherFactory cipherFactory;
    private final ResponseParser responseParser;
    private final Decompressor decompressor;

    public SecureResponseHandler(ResponseConsumer responseConsumer, RequestContext requestContext) {
        this(responseConsumer, requestContext, new CipherFactory(), new ResponseParser(), new Decompressor());
    }

    @Override
    public boolean onResponse(int responseCode, byte[] response, Map<String, List<String>> headers) {
        boolean isOk = false;
        if (HttpsURLConnection.HTTP_OK == responseCode) {
            List<String> contentEncoding = headers.get("Content-Encoding");

            // A missing or empty header list, or any other first value, skips decryption so the
            // raw body is parsed as is; later header values are never checked.
            if (!AndroidUtils.isEmptyCollection(contentEncoding) && "encrypted".equals(contentEncoding.get(0))) {
                response = decrypt(response);
            }

            // Null here means decryption or decompression failed, so the method returns false
            // without parsing.
            if (null != response) {
                ResponseParser.ParsedResponse parsedResponse = responseParser.parse(response);
                if (ResponseParser.ParsedResponse.Status.OK == parsedResponse.getStatus()) {
                    responseConsumer.consume(parsedResponse, requestContext, headers);
                    isOk = true;
                }
            }
        }

        return isOk;
    }

    /**
     * Any exception from slicing, decrypting or decompressing is swallowed and yields null. For a
     * 48-byte body, bytes 0–15 become the IV and the 32 bytes from offset 16 are decrypted.
     */
    private byte[] decrypt(byte[] encrypted) {
        byte[] decrypted = null;

        try {
            // The first 16 bytes hold the IV, the rest is the encrypted payload.
            byte[] iv = Arrays.copyOfRange(encrypted, 0, 16);
            AesCipher cipher = cipherFactory.createCipher("AES_KEY_PLACEHOLDER".getBytes(), iv);
            byte[] encryptedWithoutIv = cipher.decrypt(encrypted, 16, encrypted.length - 16);

            decrypted = decompressor.decompress(encryptedWithoutIv);
        } catch (Exception ignored) {
        }

        return decrypted;
    }

    @VisibleForTesting
    SecureResponseHandler(
            ResponseConsumer responseConsumer,
            RequestContext requestContext,
            CipherFactory cipherFactory,
            ResponseParser responseParser,
            Decompressor decompressor
    ) {
        this.responseConsumer = responseConsumer;
        this.requestContext = requestContext;
        this.cipherFactory = cipherFactory;
        this.responseParser = responseParser;
        this.decompressor = decompressor;
    }

    static class CipherFactory {
        AesCipher createCipher(byte[] key, byte[] iv) {
            // With CBC and PKCS5 padding, the ciphertext after the IV must be a whole number of
            // 16-byte blocks.
            return new AesCipher("AES/CBC/PKCS5Padding", key, iv);
        }
    }
}
