/*
 * Two-way callback: onReceive gets the identifiers map, and onRequestError gets one of three
 * Reason values.
 */
package com.yandex.metrica;

import java.util.Map;

/**
 * Receives the startup identifiers, or why they could not be had.
 */
public interface IIdentifierCallback {

    void onReceive(Map<String, String> identifiers);

    void onRequestError(Reason reason);

    enum Reason {
        UNKNOWN, NETWORK, INVALID_RESPONSE
    }
}
