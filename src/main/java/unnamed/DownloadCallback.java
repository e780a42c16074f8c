/*
 * Notified when web content starts a download, with its URL, user agent, content disposition and
 * MIME type.
 */
package unnamed;

public interface DownloadCallback {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType);
}
