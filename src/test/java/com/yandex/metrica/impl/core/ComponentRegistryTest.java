/*
 * Builds the service-side path of an event by hand and checks where a diagnostic event ends up.
 * ComponentRegistry gets or creates a component for a ComponentKey through the key's
 * ComponentFactory, which wraps in a ProcessingComponent a controller got from the cache.
 * ComponentControllerFactory builds that controller from the given ServiceComponentFactory, whose
 * command part records what it handles. The factory throws if a service part is asked for, so one
 * assertion shows the event reached only the command part's handleEvent.
 */
package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.InternalEvents;
import com.yandex.metrica.impl.NetworkTaskQueue;
import com.yandex.metrica.impl.Report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ComponentRegistryTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void eventReachesControllerDispatch() {
        final List<Report> dispatched = new ArrayList<Report>();
        // createService throws, so any attempt to route the event to a service part fails the test
        // instead of passing unnoticed.
        final ServiceComponentFactory parts = new ServiceComponentFactory() {
            @Override
            public ReportListener createService(Context context, ReportConfig session, Config config, NetworkTaskQueue queue) {
                throw new AssertionError("a command event went to the service part");
            }

            @Override
            public ReportComponent createCommand(Context context, ReportConfig session, Config config, NetworkTaskQueue queue) {
                return new ReportComponent() {
                    @Override
                    public void handleEvent(Report event) {
                        dispatched.add(event);
                    }

                    @Override
                    public void applyConfig(Config config) {
                    }

                    @Override
                    public void flush() {
                    }
                };
            }
        };
        final ComponentHostFactory<ComponentController> controllers = new ComponentControllerFactory(parts);
        // The factory builds a ReportConfig from the key's api key and package name and asks the
        // cache for that config's controller, built by the factory above.
        ComponentFactory factory = (context, cache, key, config) -> new ProcessingComponent(context,
                cache.getOrCreate(new ReportConfig(key.getApiKey(), key.getPackageName()), config, controllers));
        Config config = new Config(new CounterConfiguration(YandexMetricaInternalConfig.newBuilder("key").build()));
        // A diagnostic event is the kind expected to be dispatched to the command part.
        Report report = new Report().withEventType(InternalEvents.EventType.EVENT_TYPE_DIAGNOSTIC.getValue());

        // The key names package "pkg" and api key "key", and onEvent gets the same Config the
        // component was created with.
        new ComponentRegistry(RuntimeEnvironment.getApplication())
                .getOrCreate(new ComponentKey("pkg", "key", null, 1, factory), config).onEvent(report, config);

        // The list must hold exactly the same Report instance, once.
        assertEquals(Collections.singletonList(report), dispatched);
    }
}
