package unnamed;

import android.webkit.HttpAuthHandler;

public interface HttpAuthListener {
    /**
     * Receives the handler through which an HTTP auth request is answered.
     */
    void onHttpAuthRequest(HttpAuthHandler handler);
}
