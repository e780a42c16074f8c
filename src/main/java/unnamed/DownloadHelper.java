/*
 * Hands file downloads to the platform DownloadManager after the storage write permission is
 * requested through PermissionHelper. Both public entry points run the same chain from the
 * permission callback. The chain confirms the platform download provider is present and enabled,
 * fetches the lazily cached DownloadManager, and accepts only URIs that DownloadUriValidator
 * passes. It then builds a request that saves into the public Downloads folder, shows a toast and
 * enqueues. Web downloads also get a guessed file name, a MIME type, cookies and a user agent. A
 * disabled or missing provider produces a dialog instead, which can lead to the provider's
 * settings screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import javax.inject.Inject;

import mod.laascraft.browser.R;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class DownloadHelper {

    private final Activity activity;
    private final PermissionHelper permissionManager;
    /**
     * Looked up from the system on first use by getDownloadManager and reused afterwards; it stays
     * null until then.
     */
    private DownloadManager downloadManager;

    @Inject
    public DownloadHelper(Activity activity, PermissionHelper permissionManager) {
        this.activity = activity;
        this.permissionManager = permissionManager;
    }

    public void downloadUri(Uri uriToDownload) {
        // The download runs only from the permission callback, so nothing is enqueued until
        // PermissionHelper invokes it.
        permissionManager.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, () -> startDownload(uriToDownload));
    }

    private void startDownload(Uri uriToDownload) {
        enqueueUri(uriToDownload);
    }

    /**
     * Entry point for downloads started from web content: the page's URL, user agent,
     * Content-Disposition header and MIME type are captured in the lambda until the permission
     * callback fires.
     */
    public void downloadFile(String url, String userAgentString, String contentDisposition, String mimeType) {
        permissionManager.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                () -> startDownloadFile(url, userAgentString, contentDisposition, mimeType));
    }

    private void startDownloadFile(String url, String userAgentString, String contentDisposition, String mimeType) {
        enqueueDownload(url, userAgentString, contentDisposition, mimeType);
    }

    private long enqueueUri(Uri uri) {
        // checkDownloadManager returns true when the provider is disabled or missing, and it has
        // already shown the matching dialog by then, so the caller only has to stop.
        if (checkDownloadManager()) {
            return -1;
        }

        DownloadManager manager = getDownloadManager();

        // A null system service also ends the request; running the check again shows the disabled
        // or not-present dialog if one applies.
        if (manager == null) {
            checkDownloadManager();
            return -1;
        }

        // Anything but an http or https URI whose last segment contains a dot is dropped here
        // without any message to the user.
        if (!DownloadUriValidator.isDownloadable(uri)) {
            return -1;
        }

        DownloadManager.Request request = buildRequest(uri, uri.getLastPathSegment());

        Toast.makeText(activity, R.string.lbro_download_descr, Toast.LENGTH_SHORT).show();

        return manager.enqueue(request);
    }

    private void enqueueDownload(String url, String userAgentString, String contentDisposition, String mimeType) {
        if (checkDownloadManager()) {
            return;
        }

        DownloadManager manager = getDownloadManager();

        if (manager == null) {
            checkDownloadManager();
            return;
        }

        Uri uri = Uri.parse(url);

        if (!DownloadUriValidator.isDownloadable(uri)) {
            return;
        }

        // URLUtil takes the name from the Content-Disposition header when that header gives one,
        // and otherwise derives it from the URL and MIME type.
        String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = buildRequest(uri, filename);
        request.setMimeType(mimeType);

        //cookie
        String cookie = CookieManager.getInstance().getCookie(url);
        // The WebView's cookies for this URL and the page's user agent are copied onto the
        // request, so the DownloadManager sends them when it fetches the file.
        request.addRequestHeader("cookie", cookie);
        request.addRequestHeader("User-Agent", userAgentString);

        Toast.makeText(activity, R.string.lbro_download_descr, Toast.LENGTH_SHORT).show();
        manager.enqueue(request);
    }

    /**
     * Shared by both paths: the file lands in the public Downloads directory under the given name
     * and is offered to the media scanner. Its notification stays visible after completion, and
     * the title is the same string as the file name.
     */
    private DownloadManager.Request buildRequest(Uri uri, String filename) {
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(activity.getString(R.string.lbro_download_descr));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setTitle(filename);
        return request;
    }

    /**
     * Caches the first non-null result; if the lookup returns null, it is tried again on the next
     * call.
     */
    private DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = createDownloadManager();
        }
        return downloadManager;
    }

    private DownloadManager createDownloadManager() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Only the default and explicitly enabled states count as usable, so any disabled state counts
     * as disabled. getApplicationEnabledSetting throws IllegalArgumentException when the provider
     * package is not installed, and checkDownloadManager catches that.
     */
    private boolean isDownloadManagerDisabled() {
        PackageManager pm = activity.getPackageManager();
        int enabled = pm.getApplicationEnabledSetting("com.android.providers.downloads");
        return enabled != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                && enabled != PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    private void showDisabledDialog(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.lbro_download_manager_disabled_show_settings_button,
                        (dialog, which) -> onShowSettingsClicked(dialog, which))
                .create()
                .show();
    }

    private void onShowSettingsClicked(DialogInterface dialog, int which) {
        openAppSettings();
    }

    /**
     * Tries the provider's own app details screen first and falls back to the general application
     * list when no activity handles it.
     */
    private void openAppSettings() {
        try {
            Intent intent = createAppSettingsIntent();
            intent.resolveActivity(activity.getPackageManager());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Fall back to the general application list.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivity(intent);
        }
    }

    private Intent createAppSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.android.providers.downloads"));
        return intent;
    }

    /**
     * Throws NameNotFoundException when the provider package is absent.
     */
    private CharSequence getDownloadAppLabel() throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        ApplicationInfo ainfo = pm.getApplicationInfo("com.android.providers.downloads", 0);
        return pm.getApplicationLabel(ainfo);
    }

    /**
     * Returns true when downloading must stop. Either showDisabledMessage found the provider
     * disabled and showed its dialog, or the package lookup failed and the not-present dialog is
     * shown instead. It returns false only when the provider is installed and enabled.
     */
    private boolean checkDownloadManager() {
        try {
            return showDisabledMessage();
        } catch (IllegalArgumentException | PackageManager.NameNotFoundException e) {
            // The download provider is not available.
            showNotPresentDialog();
            return true;
        }
    }

    private void showNotPresentDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.lbro_download_manager_not_present)
                .setPositiveButton(R.string.lbro_download_manager_not_present_ok_button, null)
                .create()
                .show();
    }

    /**
     * Chooses the dialog text. When the app details screen can be opened, the message refers to
     * it; otherwise the message includes the provider's label from the PackageManager. Any failure
     * reading that label falls back to the first message.
     */
    private boolean showDisabledMessage() throws PackageManager.NameNotFoundException {
        if (!isDownloadManagerDisabled())
            return false;
        String message;
        boolean canShow = canShowAppInfo();
        if (canShow) {
            message = activity.getString(R.string.lbro_download_manager_disabled_can_show_app_info);
        } else {
            String appName;
            try {
                appName = getDownloadAppLabel().toString();
                message = activity.getString(R.string.lbro_download_manager_disabled_can_not_show_app_info,
                        appName);
            } catch (Exception e) {
                Logger.log("Package manager is crashed.");
                message = activity.getString(R.string.lbro_download_manager_disabled_can_show_app_info);
            }
        }
        showDisabledDialog(message);
        return true;
    }

    /**
     * A null resolution means no activity can open the provider's app details screen.
     */
    private boolean canShowAppInfo() {
        return createAppSettingsIntent().resolveActivity(activity.getPackageManager()) != null;
    }

}
