/*
 * Puts WebView custom views, such as fullscreen video, over the activity and restores the screen
 * afterwards. Showing saves the requested orientation and the WebView callback, hands the view to
 * VideoContainer and turns on immersive fullscreen. Hiding undoes these steps in reverse and
 * notifies the callback. At most one custom view is shown at a time. customViewCallback is the
 * shared state that both paths, and video completion, read and clear.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebChromeClient;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class VideoFullscreenController implements CustomViewListener {
    private final SystemUiController systemUiController;
    private final VideoContainer videoContainer;
    private final Activity activity;
    private int originalOrientation;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Inject
    VideoFullscreenController(final Activity activity, SystemUiController systemUiController, VideoContainer videoContainer) {
        this.activity = activity;
        this.systemUiController = systemUiController;
        this.videoContainer = videoContainer;
        // The listeners must be set now, before any show, because VideoContainer copies them onto
        // the VideoView only when it shows.
        this.videoContainer.setCompletionListener(new VideoCompletionListener());
        this.videoContainer.setErrorListener(new VideoErrorListener());
    }


    @Override
    public void onHideCustomView() {
        View rootView = videoContainer.getContentView();
        if (rootView == null || customViewCallback == null) {
            // Nothing is shown, but any callback is still told the view is hidden and is then
            // cleared.
            hideCustomView(customViewCallback);
            return;
        }

        setKeepScreen(rootView, false);
        systemUiController.setFullscreen(false, false);
        videoContainer.reset();
        hideCustomView(customViewCallback);
        // Orientation is restored last, after the container is gone.
        activity.setRequestedOrientation(originalOrientation);
    }

    @Override
    public synchronized void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Passes the current requested orientation, so showing this way does not rotate the
        // screen.
        onShowCustomViewWithOrientation(view, activity.getRequestedOrientation(), customViewCallback);
    }

    @Override
    public synchronized void onShowCustomViewWithOrientation(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        if (view == null || videoContainer.getContentView() != null) {
            // A second view arriving while one is shown is refused by hiding it at once.
            // hideCustomView clears the field, so the active callback is saved first and put back.
            WebChromeClient.CustomViewCallback activeCallback = customViewCallback;
            hideCustomView(callback);
            customViewCallback = activeCallback;
            return;
        }

        setKeepScreen(view, true);
        // Read before setRequestedOrientation below overwrites it, so hiding can restore it.
        originalOrientation = activity.getRequestedOrientation();
        customViewCallback = callback;

        videoContainer.setContentView(view);
        activity.setRequestedOrientation(orientation);
        videoContainer.show(view);

        systemUiController.setFullscreen(true, true);
    }

    @Override
    public View getVideoLoadingProgressView() {
        return activity.getLayoutInflater().inflate(R.layout.lbro_video_loading_progress, null);
    }

    private void setKeepScreen(View view, boolean keepScreen) {
        try {
            view.setKeepScreenOn(keepScreen);
        } catch (SecurityException e) {
            // A failure here is logged and does not stop showing or hiding.
            Logger.error("Keep screen failed.", e);
        }
    }

    private void hideCustomView(WebChromeClient.CustomViewCallback callback) {
        if (callback != null) {
            try {
                callback.onCustomViewHidden();
            } catch (Exception e) {
                Logger.error("Custom view don't hide.", e);
            }
        }

        customViewCallback = null;
    }

    static class VideoErrorListener implements MediaPlayer.OnErrorListener {
        private VideoErrorListener() {}

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves the error unhandled by this listener.
            return false;
        }
    }

    class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        private VideoCompletionListener() {}

        @Override
        public void onCompletion(MediaPlayer mp) {
            onHideCustomView();
        }
    }
}
