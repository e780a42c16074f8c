/*
 * A fluent wrapper over YandexMetricaInternalConfig.Builder. The with* calls update the wrapped
 * builder, and initialize adds a pulse config, builds the final config and starts the library with
 * it.
 */
package unnamed;

import android.content.Context;

import com.yandex.metrica.DeviceType;
import com.yandex.metrica.PulseConfig;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.metrica.YandexMetricaInternalConfig;

import java.util.Map;

public class MetricaConfigBuilder {
    private YandexMetricaInternalConfig.Builder builder;

    public MetricaConfigBuilder(String apiKey) {
        builder = YandexMetricaInternalConfig.newBuilder(apiKey);
    }

    public MetricaConfigBuilder withDeviceType(final DeviceType deviceType) {
        // The returned builder is stored, so the chain works whether the library returns the same
        // builder or a new one.
        builder = builder.withDeviceType(deviceType);
        return this;
    }

    public MetricaConfigBuilder withClids(final Map<String, String> defaultClids, final boolean resetPrevious) {
        builder = builder.withClids(defaultClids, resetPrevious);
        return this;
    }

    public void initialize(final Context context) {
        // Call this last, because settings added after initialize are not part of the config
        // already passed to the library.
        YandexMetricaInternal.initialize(
                context,
                builder.withPulseConfig(PulseConfig.newBuilder(context, "LITEBRO").build())
                        .build());
    }
}
