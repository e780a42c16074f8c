/*
 * Drives the browser's license agreement flow in Robolectric. startBrowser settles pending clid
 * hand-overs, may add the partner clid, then starts MainActivity. openAgreement checks that
 * exactly one agreement was started for result and runs it in its own controller. returnResult
 * brings the browser back and feeds it the agreement's result code. The helpers must run in that
 * order: openAgreement reads the browser controller set by startBrowser, and returnResult reads
 * the started intent kept by openAgreement.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.yandex.browser.lite.application.LiteBrowserApplication;
import com.yandex.browser.lite.license.LicenseAgreementActivity;
import com.yandex.browser.lite.mainactivity.MainActivity;
import com.yandex.metrica.impl.ExecutorHolder;

import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import mod.laascraft.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    /**
     * The application's own clid store, so clids set here are the ones MainActivity reads when it
     * decides whether to ask for the agreement.
     */
    private final ClidStore clids = LiteBrowserApplication.getComponent(RuntimeEnvironment.getApplication()).getClidStore();
    private ActivityController<MainActivity> browser;
    private ShadowActivity.IntentForResult started;

    private void startBrowser(String clid1) throws Exception {
        // Startup answers already queued may hand clids over; the partner clid comes after them,
        // the way intents and the analytics startup hand clids over. An answer the library already
        // holds reaches the app on the analytics executor.
        FutureTask<Void> answered = new FutureTask<>(() -> null);
        // Queuing an empty task behind whatever the analytics executor already holds, and waiting
        // up to 10 seconds for it, means every earlier task on that executor has run.
        ExecutorHolder.EXECUTOR.execute(answered);
        answered.get(10, TimeUnit.SECONDS);
        // Those tasks may post to the main thread, so the main looper is drained before any clid
        // is added here.
        shadowOf(Looper.getMainLooper()).idle();
        if (clid1 != null) {
            clids.updateClids(Map.of("clid1", clid1));
        }
        // setup takes the activity through create, start and resume, after which any agreement it
        // asked for is recorded on its shadow.
        browser = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    /** Opens the agreement the browser started, and checks it is the only one started. */
    private LicenseAgreementActivity openAgreement() {
        started = shadowOf(browser.get()).getNextStartedActivityForResult();
        assertEquals(LicenseAgreementActivity.class.getName(), started.intent.getComponent().getClassName());
        // The browser must ask with request code 1, and returnResult answers that same request.
        assertEquals(1, started.requestCode);
        // The agreement covers the browser, so the browser is paused and stopped before the
        // agreement is built, as on a device.
        browser.pause().stop();
        // The agreement is built from the browser's exact intent, so any extras it carries reach
        // the agreement.
        return Robolectric.buildActivity(LicenseAgreementActivity.class, started.intent).setup().get();
    }

    /** Back from the agreement, onStart runs before the result arrives. */
    private void returnResult(Activity agreement) {
        assertTrue(agreement.isFinishing());
        // restart runs onRestart and onStart before the result is delivered two lines below, the
        // order a device uses when coming back from a result.
        browser.restart();
        // While the answer is still pending, onStart must not start a second agreement.
        assertNull(shadowOf(browser.get()).getNextStartedActivityForResult());
        // The result goes back under the intent the browser started, with whatever result code the
        // agreement set on finishing.
        shadowOf(browser.get()).receiveResult(started.intent, shadowOf(agreement).getResultCode(), null);
    }

    @Test
    public void partnerAcceptsOnceWithNext() throws Exception {
        // With this partner clid added, the browser asks for the agreement on start.
        startBrowser("2307002");
        LicenseAgreementActivity agreement = openAgreement();

        // The next button accepts and finishes the agreement, which returnResult checks through
        // isFinishing.
        agreement.findViewById(R.id.activity_welcome_next_button).performClick();
        returnResult(agreement);

        // A full stop and restart after accepting must not ask again, so acceptance outlives the
        // first result.
        browser.resume().pause().stop().restart();
        assertNull(shadowOf(browser.get()).getNextStartedActivityForResult());
        assertFalse(browser.get().isFinishing());
    }

    @Test
    public void backHidesTheFullTextThenDeclinesAndClosesTheBrowser() throws Exception {
        startBrowser("2307002");
        LicenseAgreementActivity agreement = openAgreement();
        TextView notice = agreement.findViewById(R.id.agreement_notice);
        Spanned text = (Spanned) notice.getText();
        // The first clickable span in the notice opens the full agreement text inside the same
        // activity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        TextView full = agreement.findViewById(R.id.agreement_text);
        assertTrue(full.isShown() && full.getText().toString().contains("License agreement"));

        // The first back only hides the full text; the agreement stays open.
        agreement.onBackPressed();
        assertFalse(full.isShown() || agreement.isFinishing());
        // The second back declines and finishes the agreement.
        agreement.onBackPressed();
        returnResult(agreement);

        // A declined agreement closes the browser as well.
        assertTrue(browser.get().isFinishing());
    }

    @Test
    public void anotherClidOpensNoAgreement() throws Exception {
        // Without the partner clid, only clids from startup answers already queued are present,
        // and the browser starts no agreement.
        startBrowser(null);

        assertNull(shadowOf(browser.get()).getNextStartedActivityForResult());
    }
}
