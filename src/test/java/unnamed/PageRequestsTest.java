/*
 * Checks how a tab from TabFactoryImpl answers what its page asks for, on a bare Activity. setUp
 * wires a WebViewPool with the real handlers for permissions, file choosing, fullscreen video,
 * downloads and HTTP sign-in. It then creates one tab for the page, attaches its view and
 * navigation state, and keeps the web view and its chrome client. Each test calls the listener or
 * client the shadow web view recorded, answers any dialog, and checks the callbacks, which log
 * into answers as short strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.yandex.android.webview.view.YandexWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import mod.laascraft.browser.R;

/**
 * Page requests of a TabFactoryImpl tab (downloads, files, location, sign-in, fullscreen video),
 * driven through the shadow web view's listeners and answered by the activity's handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageRequestsTest {
    private static final String PAGE = "https://example.com/";

    /**
     * Each page callback appends one entry here, so toString shows the answers in order.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private LifecycleRegistries registries;
    private WebView webView;
    private WebChromeClient chrome;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storage, camera and fine location are granted in advance for the download, camera
        // capture and location requests.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionHelper permissions = new PermissionHelper(activity);
        // The same registries go to FileChooserHandler and, in the chooser test, to
        // ActivityResultDispatcher; that shared instance is how a chooser result reaches the
        // handler.
        registries = new LifecycleRegistries();
        WebViewPool pool = new WebViewPool(new WebViewFactory(activity, view -> { }), new PoolSizeProvider(),
                new PermissionRequester(activity, permissions, new PagePermissionStore(activity)),
                new FileChooserHandler(activity, permissions, registries),
                new VideoFullscreenController(activity, new SystemUiController(activity), new VideoContainer(activity)),
                new UserUidProvider(activity), new DownloadHandler(new DownloadHelper(activity, permissions)),
                new HttpAuthDialog(activity));
        TabFactoryImpl factory = new TabFactoryImpl(activity, pool, new AnalyticsTracker(null, new ToggleState()),
                null, null, new ResourceLoaderFactory(null, null, new SecurityLevelCache(), null),
                new ReferrerLoader(activity.getApplication()));
        Tab tab = factory.createTabFor(new LoadParams(Uri.parse(PAGE), "omnibox"));
        YandexWebView view = (YandexWebView) tab.getView().getView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // The navigation state is attached before the clients are read from the shadow web view.
        tab.getNavigationState().attach();
        webView = view.getWebView();
        chrome = shadowOf(webView).getWebChromeClient();
    }

    @Test
    public void downloadIsEnqueuedWithThePageCookieAndUserAgent() {
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        // Installing the downloads provider package makes the download manager available to the
        // download helper.
        shadowOf(activity.getPackageManager()).installPackage(provider);
        // The cookie set for the page is copied into the download request.
        CookieManager.getInstance().setCookie(PAGE, "session=7");

        shadowOf(webView).getDownloadListener().onDownloadStart(PAGE + "file.zip", "TestAgent/1", null, "application/zip", 10);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Activity.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        List<Pair<String, String>> headers = shadowOf(downloads.getRequest(0)).getRequestHeaders();
        // The headers come in this order: the page cookie under the name cookie, then the user
        // agent the page passed.
        assertEquals("[Pair{cookie session=7}, Pair{User-Agent TestAgent/1}]", headers.toString());
    }

    @Test
    public void chooserResultReachesThePage() {
        List<Uri[]> picked = new ArrayList<>();
        chrome.onShowFileChooser(webView, picked::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri file = Uri.parse("content://files/1");
        ActivityResultDispatcher results = new ActivityResultDispatcher(registries);
        // The result is dispatched under the chooser's own request code, and its data Uri is the
        // one entry handed to the page.
        results.dispatchActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.get(0)[0]);

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "app.camera";
        // Once an app answers image capture, the chooser also offers a camera intent as its first
        // initial intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        chrome.onShowFileChooser(webView, picked::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        Intent cameraIntent = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // EXTRA_OUTPUT names the file the camera is to write.
        Uri photo = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result intent carries no data, so the page gets the camera output path instead.
        results.dispatchActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(photo.getPath(), picked.get(1)[0].getPath());
    }

    @Test
    public void allowedLocationIsGrantedAndRemembered() {
        askLocation();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The allowed answer is remembered: the second request is answered true at once, and the
        // latest dialog is still the first one.
        askLocation();

        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("[" + PAGE + " true, " + PAGE + " true]", answers.toString());
    }

    @Test
    public void deniedLocationIsRefused() {
        askLocation();
        // The negative button refuses the request, logged as false.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[" + PAGE + " false]", answers.toString());
    }

    @Test
    public void unknownPageRequestIsDenied() {
        // A page asking only for MIDI SysEx is denied at once, with no dialog shown.
        chrome.onPermissionRequest(new android.webkit.PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(PAGE); }
            public String[] getResources() { return new String[]{RESOURCE_MIDI_SYSEX}; }
            public void grant(String[] resources) { answers.add("grant"); }
            public void deny() { answers.add("deny"); }
        });
        assertEquals("[deny]", answers.toString());
    }

    @Test
    public void httpAuthProceedsWithTheTypedCredentialsOrCancels() {
        // The typed credentials go to proceed: the user name is trimmed, while the password keeps
        // its spaces, as the expected " secret " shows.
        shadowOf(webView).getWebViewClient().onReceivedHttpAuthRequest(webView, authHandler(), "example.com", "realm");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.lbro_http_auth_username)).setText(" user ");
        ((EditText) dialog.findViewById(R.id.lbro_http_auth_password)).setText(" secret ");
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        shadowOf(webView).getWebViewClient().onReceivedHttpAuthRequest(webView, authHandler(), "example.com", "realm");
        // Cancelling the second dialog calls cancel on that request's handler.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[proceed user| secret , cancel]", answers.toString());
    }

    @Test
    public void fullscreenVideoAddsAndRemovesTheView() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        View video = new View(activity);
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        assertEquals(children + 1, decor.getChildCount());
        // The video is placed in a container added to the decor view, hence the parent's parent.
        assertSame(decor, video.getParent().getParent());
        // A second custom view while one is shown is refused at once through its own callback,
        // which is why refused is logged before hidden.
        chrome.onShowCustomView(new View(activity), () -> answers.add("refused"));

        // Hiding removes the container and calls the first view's callback.
        chrome.onHideCustomView();
        assertEquals(children, decor.getChildCount());
        assertNull(video.getParent());
        assertEquals("[refused, hidden]", answers.toString());
    }

    private void askLocation() {
        // Each answer is logged as the origin and the allow flag; the retain flag is not logged.
        chrome.onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> answers.add(origin + " " + allow));
    }

    private void answerDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Work posted by the click runs here, so the answer reaches its callback before the test
        // checks answers.
        ShadowLooper.idleMainLooper();
    }

    private HttpAuthHandler authHandler() {
        return new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                answers.add("proceed " + username + "|" + password);
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
    }
}
