/*
 * Checks that a CounterConfiguration built from an internal config keeps its api key, device type,
 * clids and reporter type after it is written into a Bundle, marshalled through a Parcel and read
 * back.
 */
package com.yandex.metrica;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CounterConfigurationTest {

    @Test
    public void internalConfigSurvivesBundleRoundTrip() {
        Map<String, String> clids = Collections.singletonMap("clid1", "2186623");
        YandexMetricaInternalConfig config = YandexMetricaInternalConfig.newBuilder("key")
                .withDeviceType(DeviceType.TABLET).withClids(clids, false).build();
        Bundle sent = new Bundle();
        new CounterConfiguration(config).toBundle(sent);

        // Going through a Parcel, rather than reading the same Bundle object, forces the Bundle to
        // be serialized, so only values that really marshal survive.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(sent);
        // readBundle starts at the current position, which writeBundle left at the end of the
        // data, so it must be rewound to 0 first.
        parcel.setDataPosition(0);
        CounterConfiguration read = CounterConfiguration.fromBundle(parcel.readBundle(getClass().getClassLoader()));
        parcel.recycle();

        assertEquals("key", read.getApiKey());
        assertEquals(DeviceType.TABLET, DeviceType.of(read.getDeviceType()));
        assertEquals(clids, read.getClids());
        // The builder sets no reporter type, yet the configuration read back reports MAIN.
        assertEquals(CounterConfiguration.ReporterType.MAIN, read.getReporterType());
    }
}
