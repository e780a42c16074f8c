package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.yandex.browser.lite.common.SavedClidsProvider;
import com.yandex.browser.lite.license.LicenseAgreementActivity;

import java.util.Map;

import mod.laascraft.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new AppModule(app).provideStorage();
    // Built as the graph builds it at app start: shipped clids.xml first, then the saved clids.
    private final ClidStore clids = new ClidStore(new SavedClidsProvider(() -> store),
            new ProcessChecker(app), new ClidResourceReader(app));
    private final LifecycleRegistries registries = new LifecycleRegistries();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private RestartDispatcher onStart;
    private ActivityResultDispatcher onResult;

    private void startHost() {
        LicenseControllerFactory.create(() -> registries, () -> host, () -> clids).get();
        onStart = new RestartDispatcher(registries);
        onResult = new ActivityResultDispatcher(registries);
        onStart.dispatchRestart();
    }

    /** Opens the agreement the host started, and checks it is the only one started. */
    private LicenseAgreementActivity openAgreement() {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LicenseAgreementActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // Back from the agreement, onStart runs before the result arrives.
        onStart.dispatchRestart();
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        return Robolectric.buildActivity(LicenseAgreementActivity.class, started.intent).setup().get();
    }

    private void returnResult(Activity agreement) {
        assertTrue(agreement.isFinishing());
        onResult.dispatchActivityResult(1, shadowOf(agreement).getResultCode(), null);
    }

    @Test
    public void partnerAcceptsOnceWithNext() {
        // The partner clid arrives the way intents and the analytics startup hand clids over.
        clids.updateClids(Map.of("clid1", "2307002"));
        startHost();
        LicenseAgreementActivity agreement = openAgreement();

        agreement.findViewById(R.id.activity_welcome_next_button).performClick();
        returnResult(agreement);

        onStart.dispatchRestart();
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertFalse(host.isFinishing());
    }

    @Test
    public void backHidesTheFullTextThenDeclinesAndClosesTheBrowser() {
        clids.updateClids(Map.of("clid1", "2307002"));
        startHost();
        LicenseAgreementActivity agreement = openAgreement();
        TextView notice = agreement.findViewById(R.id.agreement_notice);
        Spanned text = (Spanned) notice.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        TextView full = agreement.findViewById(R.id.agreement_text);
        assertTrue(full.isShown() && full.getText().toString().contains("License agreement"));

        agreement.onBackPressed();
        assertFalse(full.isShown() || agreement.isFinishing());
        agreement.onBackPressed();
        returnResult(agreement);

        assertTrue(host.isFinishing());
    }

    @Test
    public void shippedClidOpensNoAgreement() {
        startHost();

        assertEquals("2299773", clids.getClid("clid1"));
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }
}
