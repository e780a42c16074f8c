/*
 * Adds internal reporting calls to the public reporter: diagnostic and statbox events, user info,
 * and key/value app environment entries.
 */
package com.yandex.metrica;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
public interface IReporterInternal extends IReporter {

    void reportDiagnosticStatboxEvent(@NonNull String name, @Nullable String value);

    void reportStatboxEvent(@NonNull String name, @Nullable String value);

    void reportDiagnosticEvent(@NonNull String name, @Nullable String value);

    void reportDiagnosticEvent(@NonNull String name, @Nullable Map<String, Object> attributes);

    void setUserInfo(UserInfo info);

    void reportUserInfoEvent(UserInfo info);

    /**
     * Adds one key/value pair to the app environment; clearAppEnvironment removes all of them.
     */
    void putAppEnvironmentValue(String key, String value);

    void clearAppEnvironment();

}
