/*
 * Performs one blocking HTTP exchange for a Request and writes the outcome back onto it. I/O
 * failures are swallowed, so callers must check the response code to tell success from failure.
 * Only request type 2 sends a body, as a POST; every other type uses HttpURLConnection's default
 * GET.
 */
package com.yandex.metrica.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request to its next URL over HTTP and keeps the answer on it: code, body and headers
 * (looked up case-insensitively). A connection failure leaves the code at 0.
 */
class RequestLogger {

    void log(Request task) {
        task.prepare();
        // Reset first, so a failure anywhere below leaves 0 even if the task held an earlier code.
        task.setResponseCode(0);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.getName()).openConnection();
            for (Map.Entry<String, List<String>> header : task.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
            if (task.getRequestType() == 2) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // The output stream is opened and closed even when there is no payload, which
                // sends an empty POST body.
                try (OutputStream out = connection.getOutputStream()) {
                    if (task.getPayload() != null) {
                        out.write(task.getPayload());
                    }
                }
            }
            int code = connection.getResponseCode();
            // Uses a case-insensitive comparator, so a lookup of "content-type" finds
            // "Content-Type".
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key. This comparator
                // cannot compare null, so that entry is skipped.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            task.setResponseHeaders(headers);
            // Codes of 400 and above are read from the error stream, which may be null; lower
            // codes from the input stream. The body is set before the code, so a failed read
            // leaves the code at 0 even though the headers are already stored.
            task.setBody(read(code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream()));
            task.setResponseCode(code);
        } catch (IOException e) {
            // no answer: the code stays 0
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and always closes it. A null stream gives
     * null.
     */
    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
