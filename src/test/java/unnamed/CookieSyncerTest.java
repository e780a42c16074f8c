/*
 * Checks that CookieSyncer writes to the yp cookie only once both the device id and the uuid are
 * known. The old did entry is replaced, and unrelated entries such as sp are kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CookieSyncerTest {

    @Test
    public void ypCookieGetsTheDeviceIdAndUuidOnceBothArrive() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(".yandex.ru", "yp=1700000000.did.old#1700000000.sp.kept");
        DeviceIdProvider deviceIds = new DeviceIdProvider();
        UuidProvider uuids = new UuidProvider();
        // start comes before the values are set, so the syncer is already listening when they
        // arrive.
        new CookieSyncer(RuntimeEnvironment.getApplication(), deviceIds, uuids).start();

        deviceIds.setDeviceId("d1");
        // With only the device id set, the cookie is still untouched.
        assertEquals("yp=1700000000.did.old#1700000000.sp.kept", cookies.getCookie("https://yandex.ru"));
        uuids.setUuid("u1");

        String yp = cookies.getCookie("https://yandex.ru").substring("yp=".length());
        // Compared as sets, so the order of entries does not matter. The old 1700000000.did.old
        // entry must be gone while the sp entry survives.
        assertEquals(new HashSet<>(Arrays.asList("2147483647.did.d1", "2147483647.uuid.u1", "1700000000.sp.kept")),
                new HashSet<>(Arrays.asList(yp.split("#"))));
    }
}
