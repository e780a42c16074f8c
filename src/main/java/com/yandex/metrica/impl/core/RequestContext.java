package com.yandex.metrica.impl.core;

/**
 * What a response consumer needs to know of the request that got the response.
 */
public interface RequestContext {
}
