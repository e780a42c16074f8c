/*
 * Fills a WeightedPool to a limit of four unit-weight items with no eviction or priority and
 * expects a fifth obtain to throw. It then hides and destroys one item, expecting its object to be
 * released and its slot to be free for the next key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeightedPoolTest {

    @Test
    public void refusesPastItsWeightAndFreesASlotOnRetire() {
        List<Object> released = new ArrayList<>();
        // Each new item wraps a fresh Object under the requested key; only release is recorded.
        WeightedPool<Object, String> pool = new WeightedPool<>(key -> new PoolItem<Object, String>(new Object(), key) {
            @Override
            protected void onReleased(Object object) {
                released.add(object);
            }

            @Override
            protected void onValueSet(Object object, String value) {
            }

            @Override
            protected void onValueCleared(Object object, String value) {
            }
        }, new WeightedPool.WeightPolicy() {
            // Four items of weight 1 reach the maximum of 4 exactly, and since nothing is
            // evictable, the fifth cannot displace one.
            public int getMaxWeight() { return 4; }
            public int getWeight(int key) { return 1; }
            public boolean usesPriority() { return false; }
            public boolean isEvictable(int key) { return false; }
            public int getPriority(int key) { return 0; }
        });
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Object view = pool.obtain(0, "tab" + i);
            pool.deactivate(view); // a tab shows its view
            shown.add(view);
        }
        assertThrows(WeightExceededException.class, () -> pool.obtain(0, "tab4"));
        // A tab hides its view, then destroys it.
        pool.retire(shown.get(0));
        pool.activate(shown.get(0));
        assertEquals(List.of(shown.get(0)), released);
        // 3 after the release, back to 4 once tab4 is obtained.
        assertEquals(3, pool.size());
        pool.obtain(0, "tab4");
        assertEquals(4, pool.size());
    }
}
