/*
 * Hosts a fullscreen video view over the activity. show wraps the stored content view in a black
 * FrameLayout added to the window's decor view, and reset tears it down and stops playback. The
 * content view and the listeners must be set before show, because show adds contentView and copies
 * the listeners onto the VideoView it finds at that moment.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import javax.inject.Inject;

public class VideoContainer {
    private final Activity activity;
    private FrameLayout container;
    /**
     * Set only when the shown view is a VideoView, or a FrameLayout whose focused child is one;
     * otherwise it stays null and no listeners are attached.
     */
    private VideoView videoView;
    private View contentView;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;

    @Inject
    VideoContainer(Activity activity) {
        this.activity = activity;
    }

    private void releaseVideo() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
        }
    }

    public void reset() {
        // The container goes first, so the views leave the window before playback is stopped.
        removeContainer();
        contentView = null;
        releaseVideo();
    }

    public void show(View view) {
        container = createContainer();
        findVideoView(view);
        addContainer();
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private void removeContainer() {
        if (container != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            // Parent is null if the container was never attached; removeAllViews still runs and
            // frees contentView for reuse.
            if (parent != null) {
                parent.removeView(container);
            }

            container.removeAllViews();
        }

        // Set to null in every case, so a later show starts from a new container.
        container = null;
    }

    private void addContainer() {
        Assertions.checkNotNull("View must not be null", container);

        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.addView(container, VideoContainer.FULL_SCREEN_PARAMS);
        // contentView, not the view passed to show, is what gets displayed; the two are the same
        // when VideoFullscreenController calls in.
        container.addView(contentView, VideoContainer.FULL_SCREEN_PARAMS);

        decorView.requestLayout();
    }

    private FrameLayout createContainer() {
        FrameLayout videoView = new FrameLayout(activity);
        videoView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black));
        return videoView;
    }

    private void findVideoView(View view) {
        if (view instanceof FrameLayout && ((FrameLayout) view).getFocusedChild() instanceof VideoView) {
            videoView = (VideoView) ((FrameLayout) view).getFocusedChild();
            attachListeners();
        } else if (view instanceof VideoView) {
            videoView = (VideoView) view;
            attachListeners();
        }
    }

    private void attachListeners() {
        if (videoView == null) {
            return;
        }

        videoView.setOnErrorListener(errorListener);
        videoView.setOnCompletionListener(completionListener);
    }

    private static FrameLayout.LayoutParams createLayoutParams() {
        // -1 is MATCH_PARENT, so both the container and its content fill the decor view; one
        // shared instance serves every addView.
        return new FrameLayout.LayoutParams(-1, -1);
    }

    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = createLayoutParams();
}
