/*
 * Drives the settings screen under Robolectric: the turbo and feed switches, both clear-data
 * choices, the about and help links, and the feedback mail. Each test gets a fresh StandInServer.
 * Cache clearing is observed through CacheShadow, whose static flag setUp resets. The clear-all
 * test first builds a MainActivity with a tab, a cookie, a permission, a bookmark and a dashboard
 * row. It then opens settings and checks that each of these is gone or reset.
 */
package com.yandex.browser.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yandex.browser.lite.application.LiteBrowserApplication;
import com.yandex.browser.lite.mainactivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import mod.laascraft.browser.R;
import standin.StandInServer;
import unnamed.AppComponent;
import unnamed.DashboardDbHelper;
import unnamed.Prefs;
import testing.Await;

/**
 * The settings screen as the menu starts it, after the Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsActivityTest.CacheShadow.class)
public class SettingsActivityTest {

    /** The cleaner clears the cache through a WebView of its own; this records that call. */
    @Implements(WebView.class)
    public static class CacheShadow extends ShadowWebView {
        /**
         * The flag is static so the test can read it without a shadow instance. It survives
         * between tests, which is why setUp sets it back to false.
         */
        static boolean cacheCleared;

        @Implementation
        protected void clearCache(boolean includeDiskFiles) {
            // Records the flag passed in, so a call that keeps disk files leaves it false.
            cacheCleared = includeDiskFiles;
        }
    }

    private StandInServer server;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
        CacheShadow.cacheCleared = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private SettingsActivity open() {
        // The activity is kept in the settings field so that clearData can reach its views.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private Dialog clearData() {
        settings.findViewById(R.id.lbro_settings_clear_data_item).performClick();
        // Clicking the item is expected to show the clear-data dialog; the newest dialog
        // Robolectric has seen is returned.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void turboAndFeedSwitchesChangeTheirPreferences() {
        open();
        View turbo = settings.findViewById(R.id.lbro_settings_enable_turbo_item);
        // A click on the row turns turbo off, and a click on the switch inside the row turns it
        // back on, so both targets change the same preference. This assumes turbo starts enabled.
        turbo.performClick();
        assertFalse(Prefs.isTurboEnabled(settings));
        turbo.findViewById(R.id.lbro_settings_item_switch).performClick();
        assertTrue(Prefs.isTurboEnabled(settings));
        settings.findViewById(R.id.lbro_settings_show_zen_item).performClick();
        assertFalse(Prefs.isZenEnabled(settings));
    }

    @Test
    public void clearDataClearsOnlyTheCacheByDefault() {
        open();
        CookieManager.getInstance().setCookie("https://example.com/", "a=1");
        // Clear is pressed without touching the radio group, so this tests the dialog's default
        // choice.
        clearData().findViewById(R.id.lbro_clear_data_dialog_clear_button).performClick();
        assertTrue(CacheShadow.cacheCleared);
        // The cookie set before clearing must survive the default choice.
        assertTrue(CookieManager.getInstance().hasCookies());
        assertEquals("Data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearAllAlsoClearsCookiesBookmarksDashboardPermissionsAndTabs() {
        // The view intent gives MainActivity one open tab for clear-all to close.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))).setup().get();
        ViewGroup tabs = main.findViewById(R.id.bro_lite_tab_container);
        AppComponent app = LiteBrowserApplication.getComponent(main);
        CookieManager.getInstance().setCookie("https://example.com/", "a=1");
        app.getPagePermissionStore().setPermission("https://example.com/", "geo", true);
        app.getBookmarkCache().addBookmark("https://example.com/page", 0, "Page");
        SQLiteDatabase dashboard = new DashboardDbHelper(main).getWritableDatabase();
        ContentValues host = new ContentValues();
        host.put("host_host", "cleared.example");
        host.put("host_last_access", 1);
        host.put("host_data_valid_time", 5);
        // The dashboard row gets a nonzero valid time so that a reset to 0 can be observed.
        dashboard.insert("hosts_data", null, host);
        // The test waits for the added bookmark to raise the strip from three cells to four.
        RecyclerView strip = main.findViewById(R.id.lbro_bookmarks_list);
        Await.until(() -> strip.getAdapter().getItemCount() == 4);
        assertEquals(1, tabs.getChildCount());

        open();
        Dialog dialog = clearData();
        ((RadioGroup) dialog.findViewById(R.id.lbro_clear_data_dialog_radio_group)).check(R.id.lbro_clear_data_dialog_radio_button_clear_all);
        dialog.findViewById(R.id.lbro_clear_data_dialog_clear_button).performClick();

        assertTrue(CacheShadow.cacheCleared);
        assertFalse(CookieManager.getInstance().hasCookies());
        assertFalse(app.getPagePermissionStore().hasPermission("https://example.com/", "geo"));
        Await.until(() -> strip.getAdapter().getItemCount() == 3);
        // longForQuery throws when no row matches, so this also requires the row to be kept with
        // its valid time set to 0 rather than deleted.
        Await.until(() -> DatabaseUtils.longForQuery(dashboard, "SELECT host_data_valid_time FROM hosts_data WHERE host_host = ?", new String[]{"cleared.example"}) == 0);
        dashboard.close();
        // The tab opened by the view intent must be removed from the container.
        assertEquals(0, tabs.getChildCount());
        assertEquals("Data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndBuildAndItsLinksOpenInTheBrowser() {
        open();
        settings.findViewById(R.id.lbro_settings_about_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the prefix is fixed; the text after the parenthesis is not checked.
        assertTrue(((TextView) settings.findViewById(R.id.lbro_about_version)).getText().toString().startsWith("Version 19.3 ("));
        assertEquals("Build 0.137", ((TextView) settings.findViewById(R.id.lbro_about_build)).getText().toString());

        settings.findViewById(R.id.lbro_about_privacy_policy).performClick();
        // Links are sent as ACTION_VIEW intents aimed at MainActivity, so they open in this app's
        // browser. getNextStartedActivity takes the intent off Robolectric's queue.
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(settings.getString(R.string.lbro_about_privacy_policy_url), link.getDataString());
    }

    @Test
    public void helpOpensInTheBrowser() {
        open();
        settings.findViewById(R.id.lbro_settings_help_item).performClick();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(settings.getString(R.string.lbro_settings_help_url), link.getDataString());
    }

    @Test
    public void feedbackMailCarriesVersionUuidAndDeviceId() {
        open();
        settings.findViewById(R.id.lbro_settings_feedback_item).performClick();
        // The started activity is a chooser, and the mail intent is its EXTRA_INTENT extra.
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@browser.example", mail.getDataString());
        AppComponent app = LiteBrowserApplication.getComponent(settings);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry the version plus the same UUID and device id that the component's
        // providers report.
        assertTrue(text.contains("19.3") && text.contains(app.getUuidProvider().getUuid())
                && text.contains(app.getDeviceIdProvider().getDeviceId()));
    }

}
