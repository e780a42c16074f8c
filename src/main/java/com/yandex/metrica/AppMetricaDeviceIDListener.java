package com.yandex.metrica;

/**
 * Callback for a device id request: onLoaded with the id, or onError with a reason.
 */
public interface AppMetricaDeviceIDListener {

    void onLoaded(String deviceId);

    void onError(IIdentifierCallback.Reason reason);
}
