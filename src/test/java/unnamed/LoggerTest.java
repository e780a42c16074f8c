/*
 * Checks which Logger calls reach the reporter passed to Logger.init: the lambda records each
 * reported message, and only the two failed checks may appear, in call order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggerTest {

    @Test
    public void reportsFailedChecksOnly() {
        List<String> reported = new ArrayList<>();
        Logger.init(ConstantBoolean.INSTANCE, (error, message) -> reported.add(message));
        Logger.check("passed", true);
        // checkState counts as passed when its flag is false, the opposite of check, so this line
        // reports nothing.
        Logger.checkState("passed state", false);
        Logger.check("failed", false);
        Logger.checkState("failed state", true);
        assertEquals(List.of("failed", "failed state"), reported);
    }
}
