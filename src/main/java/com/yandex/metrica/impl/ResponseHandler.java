/*
 * Callback taking a response's status code, body and headers, and returning a boolean.
 */
package com.yandex.metrica.impl;

import java.util.List;
import java.util.Map;

public interface ResponseHandler {
    public boolean onResponse(int code, byte[] body, Map<String, List<String>> headers);
}
