/*
 * Drives a SessionComponent built by DefaultServiceFactory, as the service builds one for an api
 * key, and reads back what its storage holds. Every newSession() call builds a new component for
 * the same "key" and package, each with its own NetworkTaskQueue. The components read the same
 * stored reports, so the second test can compare what a first start stored with what a later start
 * adds.
 */
package com.yandex.metrica.impl.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.YandexMetricaInternalConfig;
import com.yandex.metrica.impl.ExecutorHolder;
import com.yandex.metrica.impl.InternalEvents.EventType;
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
public class SessionComponentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One ReportConfig of api key and package for the whole class, so every session built here
     * belongs to the same key.
     */
    private final ReportConfig session = new ReportConfig("key", app.getPackageName());

    /** The session component the service builds for a key, as after a process start. */
    private SessionComponent<ProcessingComponent> newSession() {
        Config config = new Config(new CounterConfiguration(YandexMetricaInternalConfig.newBuilder("key").build()));
        return new DefaultServiceFactory().buildService(app, session, config, new NetworkTaskQueue(session, ExecutorHolder.EXECUTOR));
    }

    /**
     * Maps each stored report's int type back to an EventType, in storage order.
     */
    private static List<EventType> types(SessionComponent<?> component) {
        List<EventType> types = new ArrayList<EventType>();
        for (Report report : component.getStorage().getReports()) {
            types.add(EventType.fromValue(report.getType()));
        }
        return types;
    }

    @Test
    public void regularReportIsSaved() {
        SessionComponent<ProcessingComponent> component = newSession();
        Report report = new Report().withEventType(EventType.EVENT_TYPE_REGULAR.getValue()).setName("refresh-button");

        // The storage is read right after the call, so a regular report must be stored within
        // handleEvent.
        component.handleEvent(report);

        List<Report> stored = component.getStorage().getReports();
        assertEquals(1, stored.size());
        assertEquals("refresh-button", stored.get(0).getName());
    }

    @Test
    public void firstActivationOnlyOnFirstStart() {
        SessionComponent<ProcessingComponent> first = newSession();
        // Besides its START, the first start stores exactly one INIT and one FIRST_ACTIVATION.
        first.handleEvent(new Report().withEventType(EventType.EVENT_TYPE_START.getValue()));
        // Taken before the second session runs, so it shows only what the first start stored.
        List<EventType> firstTypes = types(first);
        // The second session shares the key's store: it adds only its START.
        SessionComponent<ProcessingComponent> second = newSession();
        second.handleEvent(new Report().withEventType(EventType.EVENT_TYPE_START.getValue()));

        assertEquals(1, Collections.frequency(firstTypes, EventType.EVENT_TYPE_START));
        assertEquals(1, Collections.frequency(firstTypes, EventType.EVENT_TYPE_INIT));
        assertEquals(1, Collections.frequency(firstTypes, EventType.EVENT_TYPE_FIRST_ACTIVATION));
        List<EventType> allTypes = types(second);
        // The last stored report must be the second START; once it is removed, the rest must equal
        // the first list, so the second start added no INIT or FIRST_ACTIVATION.
        assertEquals(EventType.EVENT_TYPE_START, allTypes.remove(allTypes.size() - 1));
        assertEquals(firstTypes, allTypes);
    }
}
