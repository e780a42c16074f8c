/*
 * Points the app at a StandInServer, then builds and sets up MainActivity with the intent chosen
 * from launch.url. It settles the main looper twice around a real sleep and reads the resulting
 * view tree. It prints the omnibar's text, the tab container's children with the URL each web view
 * last loaded, and every visible non-empty text found by collectTexts. Native graphics mode makes
 * root.draw produce real pixels for the saved PNG.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.android.webview.view.YandexWebView;
import com.yandex.browser.lite.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mod.laascraft.browser.R;
import standin.StandInServer;
import unnamed.OmnibarResourceIds;

/**
 * Starts the app as Android would (the Application, then MainActivity; with -Dlaunch.url a VIEW
 * intent for a URL or a WEB_SEARCH intent for words), with the stand-in server for its hosts, and
 * prints what the first screen shows. Writes a picture of the window to target/screen.png.
 * Run: mvn -q test -Dtest=Launcher [-Dlaunch.url=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.pointAppHere();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1500); // tiles come from the stand-in on background threads
            // The first idle ran what setup posted; this one runs what background threads posted
            // during the sleep.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            // A missing omnibar prints as an empty string rather than failing.
            TextView omnibar = root.findViewById(OmnibarResourceIds.IdRes.lbro_lite_omnibar_text);
            ViewGroup tabs = root.findViewById(R.id.bro_lite_tab_container);
            System.out.println("omnibar: " + (omnibar == null ? "" : omnibar.getText()));
            System.out.println("tab views: " + tabs.getChildCount());
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // Only YandexWebView children wrap a WebView; the shadow reports the last URL that
                // WebView was asked to load.
                if (tabs.getChildAt(i) instanceof YandexWebView) {
                    YandexWebView web = (YandexWebView) tabs.getChildAt(i);
                    System.out.println("web view loaded: " + shadowOf(web.getWebView()).getLastLoadedUrl());
                }
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("visible texts: " + texts);

            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/screen.png");
        }
    }

    private static Intent intent() {
        // An absent or blank property gives the plain launcher intent.
        String given = System.getProperty("launch.url", "").trim();
        if (given.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // && binds tighter than ||, so it is a search when there is a space, or neither "." nor
        // ":": "weather oslo" and "news" become searches, "example.com" and "localhost:8080"
        // become URLs.
        if (given.contains(" ") || !given.contains(".") && !given.contains(":")) {
            return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, given);
        }
        Uri uri = Uri.parse(given.contains("://") ? given : "http://" + given);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that isn't VISIBLE is skipped with its whole subtree, so texts under hidden or
        // gone parents are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited depth-first in child order, so texts come out in layout order, each
        // parent's own text before its children's.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
