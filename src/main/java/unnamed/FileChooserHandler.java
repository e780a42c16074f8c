/*
 * Serves WebView file-chooser requests by launching a system chooser and handing the picked or
 * photographed file back to the waiting callback. The multi-URI path first asks for storage and
 * camera permissions, then builds a chooser with an optional camera entry. The single-URI path
 * starts a content-only chooser at once. Both paths wait on request code 0 and are answered in
 * onActivityResult, which clears each pending callback after its one answer. cameraPhotoPath links
 * the camera intent to the parsing of the result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class FileChooserHandler implements FileChooserCallback, ActivityResultListener {
    private Activity activity;
    private PermissionHelper permissionHelper;
    /**
     * Pending callback of the single-URI path; openFileChooser sets it and it is cleared after one
     * answer.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback of the multi-URI path; at most one is kept, and a newer chooser cancels the
     * older one with null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * file: URI string of the temp file the camera was told to write, used when the result intent
     * carries no data.
     */
    private String cameraPhotoPath;


    @Inject
    FileChooserHandler(Activity activity, PermissionHelper permissionHelper, LifecycleRegistries registries) {
        registries.register(this);
        this.activity = activity;
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onShowFileChooser(final ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // The lambda gets a list that is checked for which of these two permissions are present;
        // the WebView callback waits until then.
        permissionHelper.requestPermissions(new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
        }, (permissions) -> {
            onPermissionsResult(callback, permissions);
        });
    }

    private void onPermissionsResult(ValueCallback callback, List<String> permissions) {
        // Storage is required, and camera only adds the camera entry: storage present and camera
        // absent gives a content-only chooser.
        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            startChooser(callback, permissions.contains("android.permission.CAMERA"));
        } else {
            // Answering null tells the WebView the selection was cancelled, so it is not left
            // waiting.
            callback.onReceiveValue(null);
            Toast.makeText(activity, "Ooops", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback) {
        uploadMessage = callback;
        // Unlike startChooser, this path makes no permission request and offers no camera entry.
        Intent chooserIntent = Intent.createChooser(createContentIntent(), getChooserTitle());
        activity.startActivityForResult(chooserIntent, getRequestCode());
    }

    @Override
    public void onActivityResult(int resultCode, Intent intent) {
        // A pending single-URI callback is answered first, then the same result still flows to
        // filePathCallback.
        if (uploadMessage != null) {
            Uri singleFileUri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                singleFileUri = intent.getData();
            }

            uploadMessage.onReceiveValue(singleFileUri);
            uploadMessage = null;
        }

        if (filePathCallback == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is parsed; a cancel leaves results null, which the WebView takes as
            // no file chosen.
            results = parseResultUris(intent);
        }

        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public int getRequestCode() {
        // Both chooser paths use this same code, so the result cannot tell them apart;
        // onActivityResult goes by which callback is pending instead.
        return 0;
    }

    private void startChooser(final ValueCallback<Uri[]> callback, boolean cameraAllowed) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;

        // A photo path from an earlier chooser must not answer this one.
        cameraPhotoPath = null;
        Intent contentIntent = createContentIntent();
        Intent cameraIntent = cameraAllowed ? createCameraIntent() : null;
        Intent[] initialIntents = (cameraIntent != null) ? new Intent[]{cameraIntent} : new Intent[0];
        // Built by hand so INITIAL_INTENTS can place the camera intent beside the content pickers;
        // an empty array adds no extra entry.
        Intent chooserIntent = new Intent("android.intent.action.CHOOSER")
                .putExtra("android.intent.extra.INTENT", contentIntent)
                .putExtra("android.intent.extra.TITLE", getChooserTitle())
                .putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
        activity.startActivityForResult(chooserIntent, getRequestCode());
    }

    private Intent createCameraIntent() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With no camera app there is no camera entry.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }

        // A failed temp file is only logged, and the camera entry is then dropped instead of being
        // launched with no output target.
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            Logger.error("Unable to create image file");
        }
        if (photoFile != null) {
            cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
            takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            // Tells the camera app to write the photo into this file, which is why the result
            // intent may carry no data.
            takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
        } else {
            takePictureIntent = null;
        }

        return takePictureIntent;
    }

    @SuppressLint({"SimpleDateFormat"})
    private File createImageFile() throws IOException {
        // Local time to the second; createTempFile adds a random part between the prefix and .jpg,
        // so names from the same second still differ.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        return File.createTempFile(
                ("JPEG_" + timeStamp + "_"),
                ".jpg",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        );
    }

    private Intent createContentIntent() {
        Intent contentIntent = (new Intent("android.intent.action.GET_CONTENT"))
                .addCategory("android.intent.category.OPENABLE");
        // Any MIME type is accepted; OPENABLE limits picks to content that can be opened as a
        // stream.
        contentIntent.setType("*/*");
        return contentIntent;
    }

    private String getChooserTitle() {
        return activity.getString(R.string.lbro_file_schooser_select_file_title);
    }

    private Uri[] parseResultUris(Intent intent) {
        // A null intent or one without data is taken as a camera result and uses the saved photo
        // path; otherwise the picked URI is used.
        return (intent == null || intent.getDataString() == null) ? parseUris(cameraPhotoPath) : parseUris(intent.getDataString());
    }

    private Uri[] parseUris(String uriString) {
        // Null in gives null out, so a missing photo path ends as a null answer.
        return (uriString != null) ? new Uri[]{Uri.parse(uriString)} : null;
    }
}
