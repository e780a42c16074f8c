/*
 * Wraps the metrica library's static calls so the application object is given once, by injection,
 * and each method forwards to one library call with it.
 */
package unnamed;

import android.app.Application;

import com.yandex.metrica.IIdentifierCallback;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wraps the metrica identifiers API.
 */
@Singleton
public class MetricaIdentifierProvider {
    private final Application app;

    @Inject
    public MetricaIdentifierProvider(Application app) {
        this.app = app;
    }

    String getDeviceId() {
        return YandexMetricaInternal.getDeviceId(app);
    }

    String getUuid() {
        return YandexMetricaInternal.getUuid(app);
    }

    void enableAutoTracking() {
        YandexMetrica.enableActivityAutoTracking(app);
    }

    void requestIdentifiers(IdentifiersCallback callback) {
        YandexMetricaInternal.requestStartupIdentifiers(app, callback);
    }

    Map<String, String> getClids() {
        return YandexMetricaInternal.getClids();
    }

    /**
     * A local name for the library callback type; requestIdentifiers accepts only this subtype, so
     * callers implement it rather than the library interface.
     */
    interface IdentifiersCallback extends IIdentifierCallback {
    }
}
