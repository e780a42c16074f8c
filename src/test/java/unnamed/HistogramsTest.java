/*
 * Checks Histograms in three ways: the exponential bucket boundaries, that snapshot returns only
 * the samples added since the previous snapshot, and that a name stays bound to one histogram
 * kind. Creating the same kind again under a name returns the same instance.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistogramsTest {

    @Test
    public void exponentialBucketLayout() {
        // Minimum 1, maximum 1000 and 5 buckets give bounds 0, 1, 10, 100, 1000 and
        // Integer.MAX_VALUE. That is one bound more than buckets, with everything from 1000 up in
        // the last bucket.
        ExponentialHistogram histogram = (ExponentialHistogram) Histograms.create("layout", 1, 1000, 5);
        int[] bounds = new int[histogram.getBucketCount() + 1];
        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = histogram.getBucket(i);
        }
        assertArrayEquals(new int[] {0, 1, 10, 100, 1000, Integer.MAX_VALUE}, bounds);
    }

    @Test
    public void snapshotTakesTheDeltaOnce() {
        Histogram histogram = Histograms.createLinear("snapshot", 49);
        histogram.addSample(5);
        histogram.addSample(5);
        // 60 lies above the limit 49, so it lands in the top bucket that starts at 49.
        histogram.addSample(60);
        HistogramState first = histogram.snapshot();
        assertEquals(3, first.getCount());
        assertEquals(70, first.getSum());
        StringBuilder buckets = new StringBuilder();
        // Only non-empty buckets are visited: the two 5s give 5<6:2 and the 60 gives 49<MAX:1,
        // while the sum is 5+5+60=70.
        for (BucketIterator it = first.iterator(); !it.isDone(); it.advance()) {
            buckets.append(it.getBucket()).append('<').append(it.getUpperBound()).append(':').append(it.getCount()).append(' ');
        }
        assertEquals("5<6:2 49<" + Integer.MAX_VALUE + ":1 ", buckets.toString());
        HistogramState second = histogram.snapshot();
        // Nothing was added since the first snapshot, so the second snapshot is empty.
        assertEquals(0, second.getCount());
        assertEquals(0, second.getBucketTotal());
    }

    @Test
    public void sameNameWithAnotherTypeIsRefused() {
        Histogram histogram = Histograms.create("shared", 1, 1000, 5);
        assertSame(histogram, Histograms.create("shared", 1, 1000, 5));
        // Reusing the name for a linear or a sparse histogram throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Histograms.createLinear("shared", 49));
        assertThrows(IllegalStateException.class, () -> Histograms.createSparse("shared"));
    }
}
