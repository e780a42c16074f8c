/*
 * Adapts two callback interfaces onto one DownloadHelper. WebView download starts go to
 * downloadFile with all four values unchanged, and a handed-over Uri goes to downloadUri.
 */
package unnamed;

import android.net.Uri;

import javax.inject.Inject;

public class DownloadHandler implements DownloadCallback, UriCallback {
    private final DownloadHelper downloadHelper;

    @Inject
    public DownloadHandler(DownloadHelper helper) {
        this.downloadHelper = helper;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype) {
        downloadHelper.downloadFile(url, userAgent, contentDisposition, mimetype);
    }

    @Override
    public void handleUri(Uri uri) {
        downloadHelper.downloadUri(uri);
    }
}
