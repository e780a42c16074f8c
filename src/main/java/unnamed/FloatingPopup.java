/*
 * Shows a sub-panel window tied to the activity, with content inflated from a layout resource into
 * a PopupContainer. Callers set the layout, size, animation, dim and focus options first. showAt
 * then builds window parameters, observes the shared ObservableValues, inflates the content, adds
 * the container to the WindowManager and records the popup in a PopupRegistry, and hide undoes
 * each step. While shown, the container takes its height from the ObservableValues primary and
 * pending values and closes on the back key or a touch outside it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatingPopup {
  private ContentInflatedListener contentListener;
  private DismissCallback dismissCallback;
  private final PopupRegistry registry;
  private final Activity activity;
  private final WindowManager windowManager;
  private int layoutRes;
  private final ConfigChangeListener configListener;
  private final ObservableValues timer;
  private PopupContainer container;
  private View contentView;
  private int animationRes;
  private boolean dimBackground;
  private float dimAmount;
  private boolean recreateOnConfigChange;
  private Drawable background;
  /**
   * Both start as MATCH_PARENT and are copied into window parameters only when showAt builds them,
   * so setSize affects the next show, not a visible popup.
   */
  private int width, height;
  private boolean fullscreen;
  private boolean focusable;
  private int softInputMode;

  /**
   * Maps key codes to handlers run on key up. The constructor registers the back key, so back
   * closes the popup and fires the dismiss callback.
   */
  private SparseArray<KeyListener> keyListeners = new SparseArray<KeyListener>();
  private SparseArray<PreImeKeyHandler> preImeListeners = new SparseArray<PreImeKeyHandler>();

  public FloatingPopup(Activity activity, ObservableValues timer) {
    width = height = WindowManager.LayoutParams.MATCH_PARENT;
    dimAmount = 0.5f;
    focusable = true;
    softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;

    this.activity = activity;
    registry = new PopupRegistry();
    configListener = new ConfigChangeListener();
    this.timer = timer;
    this.keyListeners.put(
        KeyEvent.KEYCODE_BACK,
        new KeyListener() {
          @Override
          public void onKeyEvent(int code) {
            hide(true);
          }
        });

    windowManager = activity.getWindowManager();
  }

  /** @param listener A callback that is called each time the content view is inflated */
  public void setContentListener(ContentInflatedListener listener) {
    contentListener = listener;
  }

  public void setDismissCallback(DismissCallback callback) {
    dismissCallback = callback;
  }

  public void setLayoutRes(int layoutRes) {
    this.layoutRes = layoutRes;
  }

  public void setSize(int w, int h) {
    width = w;
    height = h;
  }

  /**
   * Read only in buildLayoutParams, so the value applies from the next show; setWindowAnimations
   * changes a popup that is already visible.
   */
  public void setAnimationRes(int res) {
    animationRes = res;
  }

  /**
   * Changes the animation of the visible window in place. When the popup is hidden it does
   * nothing, and the next show still uses the value from setAnimationRes.
   */
  public void setWindowAnimations(int animRes) {
    if (container != null) {
      WindowManager.LayoutParams params =
          (WindowManager.LayoutParams) container.getLayoutParams();
      params.windowAnimations = animRes;
      windowManager.updateViewLayout(container, params);
    }
  }

  public void setDimBackground(boolean dim, float amount) {
    dimBackground = dim;
    dimAmount = amount;
  }

  public void setFocusable(boolean focusable) {
    // The same flag also controls whether the content is re-inflated on a configuration change.
    this.focusable = focusable;
    recreateOnConfigChange = focusable;
  }

  public void showAt(int gravity, int x, int y) {
    WindowManager.LayoutParams params = buildLayoutParams();
    params.gravity = gravity;
    params.x = x;
    params.y = y;
    show(params);
  }

  /**
   * The asserts state the preconditions: the activity is not finishing, the call is on the main
   * thread, a layout is set, and a window token exists, which is null until the decor view is
   * attached.
   */
  private void show(WindowManager.LayoutParams params) {
    Logger.assertFalse(activity.isFinishing());
    Logger.assertEquals(Looper.getMainLooper(), Looper.myLooper());
    Logger.assertTrue(layoutRes != 0);
    Logger.assertNotNull(params.token);

    // A second showAt while visible is ignored, so the observer and the registry entry are added
    // only once per visible period.
    if (isVisible()) return;

    timer.addObserver(configListener);

    container = createContainer(activity);

    if (background != null) container.setBackground(background);

    // Content is inflated before addView, so the content listener runs before the window is added.
    inflateContent();
    windowManager.addView(container, params);
    registry.add(this);
  }

  public void dismiss() {
    hide(false);
  }

  /**
   * dismiss() passes false, while the back key and outside touches pass true, so only those closes
   * reach the DismissCallback. Clearing container makes isVisible false, which turns repeated
   * calls into no-ops.
   */
  private void hide(boolean callListeners) {
    if (!isVisible()) return;

    timer.removeObserver(configListener);
    windowManager.removeView(container);
    container = null;
    registry.remove(this);

    if (callListeners && dismissCallback != null) dismissCallback.onDismiss();
  }

  public boolean isVisible() {
    return container != null;
  }

  protected PopupContainer createContainer(Context context) {
    return new PopupContainer(context);
  }

  private WindowManager.LayoutParams buildLayoutParams() {
    return buildLayoutParams(true);
  }

  /**
   * The only caller passes true, so fullscreen is true after any showAt and onMeasure takes the
   * exact-height branch. The gravity chosen here is then overwritten by showAt.
   */
  private WindowManager.LayoutParams buildLayoutParams(boolean fullscreen) {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    this.fullscreen = fullscreen;

    params.width = width;
    params.height = height;
    if (fullscreen) params.gravity = Gravity.BOTTOM;
    else params.gravity = Gravity.CENTER;

    params.token = activity.getWindow().getDecorView().getWindowToken();
    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
    params.windowAnimations = animationRes;
    params.format = PixelFormat.TRANSLUCENT;
    params.softInputMode = softInputMode;

    if (dimBackground) {
      params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      params.dimAmount = dimAmount;
    }

    // Makes the window receive ACTION_OUTSIDE for touches elsewhere, which
    // PopupContainer.onTouchEvent treats as a close.
    params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

    // A non-focusable popup lets touches outside its bounds reach the windows behind it and allows
    // split multi-touch.
    if (!focusable) {
      params.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
      params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }
    return params;
  }

  private int getTopOffset() {
    return timer.getPending();
  }

  private int getScreenHeight() {
    return timer.getPrimary();
  }

  /**
   * Removing the old children first makes re-inflation replace the content instead of stacking it.
   * With a non-null root, View.inflate attaches the layout and returns the root, so contentView
   * and the listener argument are the container itself.
   */
  private void inflateContent() {
    if (container != null) container.removeAllViews();

    contentView = View.inflate(activity, layoutRes, container);

    if (contentListener != null) contentListener.onContentInflated(contentView);
  }

  /** Popup root that limits its height by the top offset. */
  public class PopupContainer extends FrameLayout {
    /**
     * shouldTrack reports whether a listener is registered for the key code. onKeyUp runs that
     * listener and consumes the event, and onKeyDown falls back to FrameLayout's normal dispatch.
     */
    private final ViewUtils.KeyEventHandler keyListenerDispatcher =
        new ViewUtils.KeyEventHandler() {
          @Override
          protected boolean onKeyUp(KeyEvent event) {
            int keyCode = event.getKeyCode();
            keyListeners.get(keyCode).onKeyEvent(keyCode);
            return true;
          }

          @Override
          protected boolean onKeyDown(KeyEvent event) {
            return PopupContainer.super.dispatchKeyEvent(event);
          }

          @Override
          protected boolean shouldTrack(KeyEvent event) {
            return keyListeners.get(event.getKeyCode()) != null;
          }
        };

    /**
     * Same scheme for the pre-IME phase, except that the handler's boolean decides whether the
     * event is consumed.
     */
    private final ViewUtils.KeyEventHandler preImeDispatcher =
        new ViewUtils.KeyEventHandler() {
          @Override
          protected boolean onKeyUp(KeyEvent event) {
            int keyCode = event.getKeyCode();
            return preImeListeners.get(keyCode).onPreImeKey(keyCode);
          }

          @Override
          protected boolean onKeyDown(KeyEvent event) {
            return PopupContainer.super.dispatchKeyEventPreIme(event);
          }

          @Override
          protected boolean shouldTrack(KeyEvent event) {
            return preImeListeners.get(event.getKeyCode()) != null;
          }
        };

    public PopupContainer(Context context) {
      super(context);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
      return preImeDispatcher.dispatchKeyEvent(this, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
      return keyListenerDispatcher.dispatchKeyEvent(this, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      int x = (int) event.getX();
      int y = (int) event.getY();

      // Coordinates are relative to this view, so a down at x = -5, or at y equal to getHeight(),
      // lies outside and closes the popup with the dismiss callback.
      if (event.getAction() == MotionEvent.ACTION_DOWN
          && (x < 0 || x >= getWidth() || y < 0 || y >= getHeight())) {
        hide(true);
        return true;
      } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        hide(true);
        return true;
      } else {
        return super.onTouchEvent(event);
      }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);

      // A fullscreen popup, or a parent that sets no limit, gets exactly the primary height. An
      // AT_MOST parent gets the capped height below, and an EXACTLY spec is passed through
      // unchanged.
      if (fullscreen || heightMode == MeasureSpec.UNSPECIFIED)
        super.onMeasure(widthMeasureSpec, getFullscreenHeightMeasureSpec());
      else if (heightMode == MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, getAtMostHeightMeasureSpec());
      else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getFullscreenHeightMeasureSpec() {
      return MeasureSpec.makeMeasureSpec(getScreenHeight(), MeasureSpec.EXACTLY);
    }

    /**
     * The cap is the primary height minus the larger of the pending offset and the window's y.
     * With primary 2000 and pending 100, y = 50 gives 1900 and y = 300 gives 1700; without window
     * params the offset alone is subtracted.
     */
    private int getAtMostHeightMeasureSpec() {
      WindowManager.LayoutParams params =
          (WindowManager.LayoutParams) getLayoutParams();

      int screenHeight = getScreenHeight();
      int topOffset = getTopOffset();
      int height;

      if (params == null) {
        height = screenHeight - topOffset;
      } else {
        if (params.y < topOffset) {
          height = screenHeight - topOffset;
        } else {
          height = screenHeight - params.y;
        }
      }
      return MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // recreateOnConfigChange follows setFocusable, so only focusable popups rebuild their
      // content, and the content listener then runs again.
      if (recreateOnConfigChange) inflateContent();
    }

    /** Requests child to recalculate size if parent resized */
    public void requestRelayout() {
      requestLayout();
    }
  }

  class ConfigChangeListener extends ObservableValues.ObservableValuesListener {
    private ConfigChangeListener() {}

    /** Relayouts the popup while it is visible. */
    @Override
    public void onPrimaryChanged(int value) {
      if (isVisible()) container.requestRelayout();
    }
  }

  public interface ContentInflatedListener {
    void onContentInflated(View content);
  }

  public interface DismissCallback {
    void onDismiss();
  }

  public interface KeyListener {
    void onKeyEvent(int code);
  }

  public interface PreImeKeyHandler {
    boolean onPreImeKey(int code);
  }
}
