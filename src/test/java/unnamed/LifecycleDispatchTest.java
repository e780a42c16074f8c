/*
 * Checks the order in which lifecycle dispatchers walk components registered in a shared
 * LifecycleRegistries. Each Component registers itself on construction and appends one event per
 * callback to a shared list. The dispatchers are built from suppliers that all read the same
 * registries. The tests pin both the call order and that the registry rejects registration while a
 * dispatch is running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleDispatchTest {

    private final List<String> events = new ArrayList<>();
    private final LifecycleRegistries registries = new LifecycleRegistries();

    class Component implements Startable, ActivityResultListener2, Resettable, Stoppable {
        private final String name;

        Component(String name) {
            this.name = name;
            // Registering in the constructor makes creation order the registration order.
            registries.register(this);
        }

        @Override
        public void start() {
            events.add("start " + name);
        }

        @Override
        public void show() {
            events.add("show " + name);
        }

        @Override
        public void reset() {
            events.add("reset " + name);
        }

        @Override
        public void stop() {
            events.add("stop " + name);
        }
    }

    private LifecycleDispatchers dispatchers() {
        // Every supplier closes over the same registries, so each dispatcher sees every component
        // registered before get is called.
        return LifecycleDispatchersFactory.create(() -> new StartDispatcher(registries),
                () -> new RestartDispatcher(registries), () -> new ResumeDispatcher(registries),
                () -> new PauseDispatcher(registries), () -> new ResetDispatcher(registries),
                () -> new StopDispatcher(registries), () -> new DestroyDispatcher(registries),
                () -> new ActivityResultDispatcher(registries)).get();
    }

    @Test
    public void startsInRegistrationOrderAndStopsInReverse() {
        new Component("a");
        new Component("b");
        LifecycleDispatchers dispatchers = dispatchers();

        // MainActivity's onCreate, onStart, onStop and onDestroy call these four.
        dispatchers.start();
        dispatchers.stop();
        dispatchers.destroy();
        dispatchers.restart();

        // The first four events follow registration order, a then b; the last four run in reverse,
        // b then a.
        assertEquals(List.of("start a", "start b", "show a", "show b", "reset b", "reset a",
                "stop b", "stop a"), events);
    }

    @Test(expected = IllegalStateException.class)
    public void registeringDuringDispatchFails() {
        // This Startable creates a Component when started. That Component registers itself while
        // the start dispatch is still walking the registry, which must throw
        // IllegalStateException.
        registries.register((Startable) () -> new Component("late"));

        dispatchers().start();
    }
}
