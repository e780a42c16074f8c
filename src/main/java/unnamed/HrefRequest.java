/*
 * Asks the web view for the link under focus and hands the url, src and title back through a
 * ResultCallback. The constructor sends the request at once, using a Message aimed at a private
 * Handler. handleResult delivers at most one result, and cancel drops the callback so that a later
 * reply is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HrefRequest {

    public interface ResultCallback {
        void onResult(String url, String src, String title);
    }

    private ResultCallback callback;

    HrefRequest(CustomWebView webView, ResultCallback callback) {
        this.callback = callback;
        webView.requestFocusNodeHref(createResultMessage());
    }

    private Message createResultMessage() {

        // The no-argument Handler binds to the looper of the thread that creates the request, so
        // the result is handled on that thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleResult(msg);
            }
        };

        Message message = new Message();
        message.setTarget(handler);
        return message;
    }
    
    public void cancel() {
        clearCallback();
    }

    private void clearCallback() {
        callback = null;
    }

    public void handleResult(Message message) {
        if (callback == null) {
            return;
        }

        String resultUrl = (String) message.getData().get("url");
        String resultSrc = (String) message.getData().get("src");
        String resultTitle = (String) message.getData().get("title");
        callback.onResult(resultUrl, resultSrc, resultTitle);
        // Clearing the callback after delivery turns a repeated message into a no-op.
        clearCallback();
    }
}
