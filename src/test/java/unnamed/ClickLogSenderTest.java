/*
 * Checks that a click-log report built from SuggestMetrics is sent as one request. Its path
 * encodes every metric as a slash-separated name=value segment. Runnable::run executes the
 * reporter's work on the calling thread, so the request has finished when report returns and the
 * server's clicks can be read at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickLogSenderTest {

    @Test
    public void sendsThePathSegmentsOfTheMetrics() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.pointAppHere();
            SuggestMetrics metrics = new SuggestMetrics(0, 2873, "ru", "req42", 213, "dog")
                    .setQuery("big ca").setCursor(2).markShown(0).markUsed(0).addEntry("cat food", 0);

            new ClickLogSenderFactory(Runnable::run, new HttpRequestFactory<>(false)).getReporter().report(metrics);

            assertEquals(1, server.clicks().size());
            String path = server.clicks().get(0);
            // Timings vary between runs, so times and the two since_ fields match any digits. The
            // user input and the tpah_log entry are percent-encoded, with a space becoming %20 and
            // brackets becoming %5B and %5D.
            assertTrue(path, path.matches("/clck/jclck/dtype=stred/pid=0/cid=2873/path=ru\\.suggest\\.p1\\.suggest"
                    + "/times=\\d+/prev_query=dog/user_input=big%20ca/pos=2/ratio=0"
                    + "/since_first_change=\\d+/since_last_change=\\d+/suggest_reqid=req42/region=213"
                    + "/tpah_log=%5B%5Bcat%20food,p1,0%5D%5D/version=1\\.0/\\*"));
        }
    }
}
