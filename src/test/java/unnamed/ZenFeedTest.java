/*
 * Robolectric tests that build the main activity and check which start-screen address its web view
 * last loaded, given the feed preference, the stored clids, launch intent extras and connectivity.
 * A fresh test server is set up before each test and closed after it. startScreenFeed seeds the
 * clids, builds and resumes the activity, drains the main looper and returns the inner web view,
 * keeping the controller and activity in fields that later steps use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.application.LiteBrowserApplication;
import com.yandex.browser.lite.mainactivity.MainActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mod.laascraft.browser.R;
import standin.StandInServer;

/** The feed on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class ZenFeedTest {
    /**
     * Expected addresses add a path segment and a query to this prefix.
     */
    private static final String FEED = "https://browser.yandex.ru/litebrowserntp/";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Set only by startScreenFeed, so tests that drive the lifecycle or read views must call it
     * first.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
    }

    @After
    public void tearDown() {
        // Closing after every test keeps each test's server separate from the next.
        server.close();
    }

    private WebView startScreenFeed() {
        // Clids reach the app's store the way intents and the analytics startup hand them over.
        LiteBrowserApplication.getComponent(app).getClidStore().updateClids(Map.of("clid1010", "1010", "clid4", "4"));
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        // Runs the tasks queued on the main looper so the page load has happened before the last
        // loaded address is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((YandexWebView) activity.findViewById(R.id.webview)).getWebView();
    }

    @Test
    public void enabledFeedLoadsTheFeedPageWithTheClids() {
        Prefs.setZenEnabled(app, true);
        // The seeded map gives clid=1010 from clid1010 and clid4=4 from clid4.
        assertEquals(FEED + "default1771/?clid=1010&product=litebro&clid4=4", shadowOf(startScreenFeed()).getLastLoadedUrl());
    }

    @Test
    public void feedOutlivesTheAppGoingToTheBackground() {
        Prefs.setZenEnabled(app, true);
        WebView feed = startScreenFeed();
        // A full background and return cycle; the same web view instance must survive it
        // undestroyed.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        assertFalse(shadowOf(feed).wasDestroyCalled());
    }

    @Test
    public void launchIntentClidsReachTheFirstFeedPage() {
        Prefs.setZenEnabled(app, true);
        Signature signature = new Signature("0a1b2c3d");
        // The app reads its signatures from this package info, so the signature must be set before
        // the activity starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {signature};
        // The partner's launcher XORs the clids with the app's signature.
        char[] key = signature.toChars();
        StringBuilder clids = new StringBuilder("clid1010=2020");
        // Each character is XORed with the key character at i modulo the key length, so the key
        // repeats over longer text.
        for (int i = 0; i < clids.length(); i++) {
            clids.setCharAt(i, (char) (clids.charAt(i) ^ key[i % key.length]));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("com.yandex.browser.shell", clids.toString());
        // No clids are seeded here, so clid=2020 in the address can only come from the intent
        // extra.
        WebView feed = ((YandexWebView) Robolectric.buildActivity(MainActivity.class, launch).setup().get()
                .findViewById(R.id.webview)).getWebView();
        assertEquals(FEED + "default1771/?clid=2020", shadowOf(feed).getLastLoadedUrl());
    }

    @Test
    public void disabledFeedLoadsThePageWithoutIt() {
        Prefs.setZenEnabled(app, false);
        // With the feed off, the path becomes nozen and clid takes clid4's value, 4.
        assertEquals(FEED + "nozen1771/?clid=4&product=litebro&clid4=4", shadowOf(startScreenFeed()).getLastLoadedUrl());
    }

    @Test
    public void offlineFeedLoadsTheAsset() {
        // A null active network makes the app look offline, so it loads the bundled asset instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/offline_ntp.html?clid=4&product=litebro&clid4=4",
                shadowOf(startScreenFeed()).getLastLoadedUrl());
    }

    @Test
    public void newWindowFromTheFeedOpensATab() {
        WebView feed = startScreenFeed();
        // onCreateWindow expects a message whose obj is a WebViewTransport, which is how a web
        // view hands over a new window.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = feed.new WebViewTransport();
        shadowOf(feed).getWebChromeClient().onCreateWindow(feed, false, false, message);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one tab view is expected after the new window request.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.bro_lite_tab_container)).getChildCount());
    }
}
