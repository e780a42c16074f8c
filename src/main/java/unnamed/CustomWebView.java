/*
 * Extends WebView with JavaScript and DOM storage turned on, and routes gestures and scrolling to
 * optional listeners. Touch events update the touching and flinging flags and pass through a
 * GestureDetector before the WebView handles them; those flags then accompany overscroll reports.
 * Long presses and confirmed single taps each go to their own ContextMenuController, which is
 * reset and replaced whenever its listener is set. Each draw compares the content height with the
 * last value seen and reports a change, and destroy records that the view is gone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.yandex.android.webview.view.YandexWebView;

/**
 * The WebView inside YandexWebView. Long presses and single taps on the page go through a
 * ContextMenuController to the page listeners; scrolling, overscrolling and content height
 * changes go to their callbacks.
 */
public class CustomWebView extends WebView {
    private ContextMenuController longClickController;
    private ContextMenuController singleClickController;
    private YandexWebView.ContentHeightCallback contentHeightCallback;
    private ViewportListener viewportListener;
    private ScrollListener scrollListener;
    private final GestureDetector gestureDetector;
    private boolean destroyed;
    private boolean touching;
    private boolean flinging;
    private int contentHeight;

    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The detector only observes. Its return values never change what the WebView does,
        // because onTouchEvent passes every event on.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed tap is one that is not part of a double tap. The single-click
                // controller handles it through the same method it uses for long presses.
                return singleClickController != null && singleClickController.handleLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                // Returning false leaves the fling to the WebView. The flag stays set until the
                // next finger down.
                return false;
            }
        });
    }

    public void setPageLongClickListener(ContextMenuListener listener) {
        // The old controller is reset before it is dropped. A null listener turns the feature off.
        if (longClickController != null) {
            longClickController.reset();
        }
        longClickController = listener == null ? null : new ContextMenuController(this, listener);
    }

    public void setPageSingleClickListener(ContextMenuListener listener) {
        if (singleClickController != null) {
            singleClickController.reset();
        }
        singleClickController = listener == null ? null : new ContextMenuController(this, listener);
    }

    public void setOnContentHeightChangedCallback(YandexWebView.ContentHeightCallback callback) {
        contentHeightCallback = callback;
    }

    public void setOnScrollListener(ViewportListener listener) {
        viewportListener = listener;
    }

    public void setOnOverScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        // Set before the WebView tears down, so isDestroyed is true from then on.
        destroyed = true;
        super.destroy();
    }

    @Override
    public boolean performLongClick() {
        // The long-click controller gets the first chance; the default long click runs only if it
        // does not handle the press.
        if (longClickController != null && longClickController.handleLongPress()) {
            return true;
        }
        return super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger down clears flinging left over from the previous gesture. Lifting or cancelling
        // ends touching, but flinging stays set.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            flinging = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        // Fed every event so it can detect taps and flings, whatever it returns.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * The viewport in CSS pixels: view pixels divided by the page scale, which goes out in percent.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ViewportListener listener = viewportListener;
        if (listener != null) {
            float scale = getScale();
            // At scale 2.0, a scroll of 300 view pixels is reported as 150 CSS pixels with a scale
            // of 200.
            listener.onViewportChanged(Math.round(l / scale), Math.round(t / scale),
                    Math.round(getWidth() / scale), Math.round(getHeight() / scale), Math.round(scale * 100));
        }
    }

    /**
     * Scrolled by the user while a finger is down; fast while a fling goes on.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        ScrollListener listener = scrollListener;
        if (listener != null) {
            // Reports the current flags, so an overscroll after the finger lifts during a fling
            // gives touching false and flinging true.
            listener.onScrollChanged(scrollX, scrollY, touching, flinging);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getContentHeight();
        // Checking on every draw sends one callback per change. The first draw reports whenever
        // the height differs from 0.
        if (height != contentHeight) {
            contentHeight = height;
            if (contentHeightCallback != null) {
                contentHeightCallback.onContentHeightChanged(height);
            }
        }
    }
}
