/*
 * Callback for deferred deeplink parameters: the parsed map on success, or an Error with the
 * referrer.
 */
package com.yandex.metrica;

import java.util.Map;

public interface DeferredDeeplinkParametersListener {

    void onParametersLoaded(Map<String, String> parameters);

    void onError(Error error, String referrer);

    enum Error {
        NOT_A_FIRST_LAUNCH, PARSE_ERROR, UNKNOWN
    }
}
