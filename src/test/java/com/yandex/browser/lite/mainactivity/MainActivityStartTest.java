/*
 * Starts MainActivity under Robolectric, once with a launcher intent and once with a view intent,
 * and checks what the screen shows and what the web views load. Each test creates a StandInServer
 * and calls pointAppHere before the activity starts, and closes the server afterwards.
 */
package com.yandex.browser.lite.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.android.webview.view.YandexWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mod.laascraft.browser.R;
import standin.StandInServer;
import unnamed.OmnibarResourceIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.pointAppHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private MainActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. Idling the main looper then
        // runs any work the activity posted during those steps, so the assertions see the finished
        // start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsTheStartScreen() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));

        assertTrue(activity.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnipanel).isShown());
        View strip = activity.findViewById(R.id.bookmarks_layout);
        assertTrue(strip.isShown());
        RecyclerView cells = strip.findViewById(R.id.lbro_bookmarks_list);
        // A fresh start shows exactly three bookmark cells; the settings test expects the same
        // count before it adds one.
        assertEquals(3, cells.getAdapter().getItemCount());
        YandexWebView feed = activity.findViewById(R.id.webview);
        // The feed is a separate web view from the tab container, and it is checked by its last
        // loaded URL.
        assertTrue(shadowOf(feed.getWebView()).getLastLoadedUrl().contains("litebrowserntp"));
    }

    @Test
    public void viewIntentLoadsItsUrlInATab() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/page")));

        ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
        // The view intent opens exactly one tab, whose web view is the container's first child.
        YandexWebView web = (YandexWebView) tabs.getChildAt(0);
        assertEquals("http://example.com/page", shadowOf(web.getWebView()).getLastLoadedUrl());
        // JavaScript and DOM storage are expected to be on in both the page tab and the feed view.
        assertTrue(web.getWebView().getSettings().getJavaScriptEnabled());
        assertTrue(web.getWebView().getSettings().getDomStorageEnabled());
        YandexWebView feed = activity.findViewById(R.id.webview);
        assertTrue(feed.getWebView().getSettings().getJavaScriptEnabled());
        assertTrue(feed.getWebView().getSettings().getDomStorageEnabled());
    }

    @Test
    public void backOnAPageWithHistoryGoesBackInTheTab() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/page")));
        ViewGroup tabs = activity.findViewById(R.id.bro_lite_tab_container);
        YandexWebView web = (YandexWebView) tabs.getChildAt(0);
        // Two history entries give the web view a page to go back to. Back is then routed to the
        // tab rather than closing the tab or the activity.
        shadowOf(web.getWebView()).pushEntryToHistory("http://example.com/page");
        shadowOf(web.getWebView()).pushEntryToHistory("http://example.com/next");

        activity.onBackPressed();

        assertEquals(1, shadowOf(web.getWebView()).getGoBackInvocations());
        assertEquals(1, tabs.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
