/*
 * Host hooks for picking files: one delivers a single URI, the other an array of URIs plus chooser
 * parameters.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface FileChooserCallback {
    void openFileChooser(ValueCallback<Uri> results);
    void onShowFileChooser(ValueCallback<Uri[]> results, WebChromeClient.FileChooserParams fileChooserParams);
}
