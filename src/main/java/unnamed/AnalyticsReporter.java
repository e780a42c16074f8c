/*
 * Forwards plain events, events with parameters and errors straight to the static YandexMetrica
 * reporting calls, so callers can get reporting through injection.
 */
package unnamed;

import android.text.TextUtils;

import com.yandex.metrica.YandexMetrica;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsReporter {

    @Inject
    public AnalyticsReporter() {
    }

    public void reportEvent(final String eventId) {
        YandexMetrica.reportEvent(eventId);
    }

    public void reportEventWithParams(final String eventId, final Map<String, Object> params) {
        YandexMetrica.reportEvent(eventId, params);
    }

    public void reportError(final Throwable error, final String message) {
        // TextUtils.isEmpty is true for both null and "", so a null message is sent as an empty
        // string.
        YandexMetrica.reportError(TextUtils.isEmpty(message) ? "" : message, error);
    }
}
