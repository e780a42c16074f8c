package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mod.laascraft.browser.R;

/**
 * The settings fragments and dialog in a small SettingsHost until SettingsActivity compiles (it
 * needs the application graph).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {

    public static class Host extends Activity implements SettingsHost {
        private final AppVersion version = new AppVersion();
        Boolean clearAll;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_Settings);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lbro_activity_settings);
        }

        @Override
        public void showScreen(SettingsScreen screen) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.lbro_settings_root_view, screen.instantiateFragment(this)).commitNow();
        }

        @Override
        public void onClearAllSelected(boolean clearAll) {
            this.clearAll = clearAll;
        }

        @Override
        public String getVersionName() {
            return version.getVersionName();
        }

        @Override
        public String getBuildNumber() {
            return version.getBuildNumber();
        }

        @Override
        public long getCurrentTimeMillis() {
            return 1553558400000L;
        }

        @Override
        public void openLink(Uri uri) {
        }

        @Override
        public void closeSettings() {
        }
    }

    private static Host open(SettingsScreen screen) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.showScreen(screen);
        return host;
    }

    @Test
    public void turboAndFeedSwitchesChangeTheirPreferences() {
        Host host = open(SettingsScreen.ROOT);
        View turbo = host.findViewById(R.id.lbro_settings_enable_turbo_item);
        turbo.performClick();
        assertFalse(Prefs.isTurboEnabled(host));
        turbo.findViewById(R.id.lbro_settings_item_switch).performClick();
        assertTrue(Prefs.isTurboEnabled(host));
        host.findViewById(R.id.lbro_settings_show_zen_item).performClick();
        assertFalse(Prefs.isZenEnabled(host));
    }

    @Test
    public void clearDataIsCacheOnlyUnlessAllIsChosenAndShowsItsToast() {
        Host host = open(SettingsScreen.ROOT);
        host.findViewById(R.id.lbro_settings_clear_data_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lbro_clear_data_dialog_clear_button).performClick();
        assertEquals(Boolean.FALSE, host.clearAll);
        assertEquals("Data cleared", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.lbro_settings_clear_data_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.lbro_clear_data_dialog_radio_group)).check(R.id.lbro_clear_data_dialog_radio_button_clear_all);
        dialog.findViewById(R.id.lbro_clear_data_dialog_clear_button).performClick();
        assertEquals(Boolean.TRUE, host.clearAll);
    }

    @Test
    public void aboutShowsVersionAndBuild() {
        Host host = open(SettingsScreen.ABOUT);
        assertTrue(((TextView) host.findViewById(R.id.lbro_about_version)).getText().toString().startsWith("Version 19.3 ("));
        assertEquals("Build 0.137", ((TextView) host.findViewById(R.id.lbro_about_build)).getText().toString());
    }

    @Test
    public void feedbackMailCarriesVersionUuidAndDeviceId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new FeedbackSender(activity, "uuid-1", "device-2", "19.3").send();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@browser.example", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("19.3") && text.contains("uuid-1") && text.contains("device-2"));
    }
}
