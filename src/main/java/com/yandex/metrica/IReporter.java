/*
 * Declares the calls a reporter offers: sending events, errors and crashes, session pause and
 * resume, user profile and revenue data, flushing buffered events, and switching statistics
 * sending on or off.
 */
package com.yandex.metrica;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import unnamed.UserProfile;

public interface IReporter {

    void reportEvent(String eventName, @Nullable Map<String, Object> attributes);

    void reportEvent(@NonNull String message);

    /**
     * Same event name as the single-argument form, with an optional JSON string as its value.
     */
    void reportEvent(@NonNull String eventName, @Nullable String jsonValue);

    void reportError(@NonNull String message, @Nullable Throwable error);

    void reportUnhandledException(@NonNull Throwable exception);

    void resumeSession();

    void pauseSession();

    void setUserProfileID(@Nullable String profileID);

    void reportUserProfile(@NonNull UserProfile userProfile);

    void reportRevenue(@NonNull Revenue reporterRevenue);

    void sendEventsBuffer();

    void setStatisticsSending(boolean isStatisticSendingEnabled);
}
