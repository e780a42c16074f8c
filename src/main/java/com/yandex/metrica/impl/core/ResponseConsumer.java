/*
 * Receives a parsed response together with its request context and the response headers, each
 * header name mapped to its values.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.ResponseParser;

import java.util.List;
import java.util.Map;

/**
 * Takes a response that parsed.
 */
public interface ResponseConsumer {
    void consume(ResponseParser.ParsedResponse response, RequestContext requestContext, Map<String, List<String>> headers);
}
