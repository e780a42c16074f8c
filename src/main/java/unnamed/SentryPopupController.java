/*
 * Shows a bottom-anchored, screen-sized FloatingPopup built from PopupParams and reports the
 * user's choice to PopupListeners as an action code: 0 for close, 1 for the back key or an outside
 * touch, 2 for the main button and 3 for the optional tap area. show waits until the activity's
 * decor view is attached and then goes ahead only if the last window event seen for this activity
 * was 3. Any action tears the popup down before the listeners run, so each popup reports at most
 * one action. stop dismisses the popup and unregisters from the window event source.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mod.laascraft.browser.R;

public class SentryPopupController implements Stoppable {
  private FloatingPopup popup;
  private final PopupViewBinder popupViewBinder = new PopupViewBinder();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ListenerSet<PopupListener> listeners = new ListenerSet<PopupListener>();
  private final DismissListener dismissListener = new DismissListener();
  private final PauseGate pauseGate = new PauseGate();
  private final Activity activity;
  private final BrowserSettings eventBus;
  private final ObservableValues scheduler;
  private final PopupParams params;
  /**
   * Non-null while a show is pending; show refuses to queue a second one until the task clears it.
   */
  private Runnable hideRunnable;
  private final BrowserSettings.WindowListener eventListener;
  /**
   * Holds the last event for the owning activity. With the initial 6 and no event yet, a show
   * request is dropped.
   */
  private int state = 6;

  private final View.OnAttachStateChangeListener attachListener =
      new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          // The listener removes itself, so it fires only on the first attach.
          if (hideRunnable != null) mainHandler.post(hideRunnable);

          v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {}
      };

  /**
   * @param activity Activity the popup is attached to
   * @param params Popup data
   */
  SentryPopupController(
      final Activity activity,
      LifecycleRegistries lifecycleRegistries,
      BrowserSettings eventBus,
      ObservableValues scheduler,
      PopupParams params) {
    this.activity = activity;
    this.scheduler = scheduler;
    this.params = params;
    this.eventBus = eventBus;

    eventListener =
        new BrowserSettings.WindowListener() {
          @Override
          public void onWindowEvent(Activity current, int event) {
            onActivityEvent(activity, current, event);
          }
        };

    eventBus.addListener(eventListener);

    lifecycleRegistries.register(dismissListener);
    lifecycleRegistries.register(pauseGate);
  }

  /**
   * Window events for other activities are ignored.
   */
  private void onActivityEvent(Activity owner, Activity current, int event) {
    if (current == owner) {
      setState(event);
    }
  }

  public void setState(int state) {
    this.state = state;
  }

  private void waitForAttach() {
    activity.getWindow().getDecorView().addOnAttachStateChangeListener(attachListener);
  }

  public void addListener(PopupListener listener) {
    listeners.add(listener);
  }

  public void show() {
    if (hideRunnable != null) return;

    hideRunnable =
        new Runnable() {
          @Override
          public void run() {
            if (state != 3) {
              hideRunnable = null;
              return;
            }

            showPopup();
            hideRunnable = null;
          }
        };

    // When the decor view is already attached, the task runs synchronously on the calling thread;
    // otherwise it waits for the next attach.
    if (Views.isAttachedToWindow(activity.getWindow().getDecorView())) {
      hideRunnable.run();
    } else {
      waitForAttach();
    }
  }

  public void removePopup() {
    Logger.assertNotNull(popup);
    tearDown();
  }

  public boolean isShowing() {
    return popup != null;
  }

  private void showPopup() {
    Logger.assertNull(popup);

    popup = new FloatingPopup(activity, scheduler);
    popup.setContentListener(popupViewBinder);
    popup.setAnimationRes(R.style.SentryPopupAnimation);
    // Focusable also makes the popup re-inflate on configuration changes, which reruns
    // PopupViewBinder and onContentReady.
    popup.setFocusable(true);
    popup.setDismissCallback(
        new FloatingPopup.DismissCallback() {
          @Override
          public void onDismiss() {
            notifyListeners(1);
          }
        });
    popup.setDimBackground(true, 0.5f);
    popup.setLayoutRes(params.layoutRes);
    popup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popup.showAt(Gravity.BOTTOM, 0, 0);

    // The gate stays enabled until tearDown, and PauseGate.destroy acts only in that period.
    pauseGate.enable();
  }

  /**
   * tearDown goes through popup.dismiss, which does not fire the DismissCallback, so an explicit
   * dismiss reports no action. removeCallbacks also drops a posted show task.
   */
  public void dismiss() {
    tearDown();
    mainHandler.removeCallbacks(hideRunnable);
  }

  private void tearDown() {
    if (popup != null) {
      popup.dismiss();
      popup.setDismissCallback(null);
      popup = null;
    }
    pauseGate.disable();
  }

  /**
   * For the back key, FloatingPopup hides itself and onDismiss calls this with 1. removePopup then
   * runs tearDown, whose popup.dismiss is a no-op, and the listeners get 1. A later call finds
   * popup null and returns.
   */
  private void notifyListeners(int action) {
    if (popup == null) return;

    removePopup();

    for (PopupListener listener : listeners) {
      listener.onAction(action);
    }
  }

  @Override
  public void stop() {
    dismiss();
    eventBus.removeListener(eventListener);
  }

  /** Manages visibility state to prevent showing from background */
  class PauseGate implements Destroyable {
    private boolean enabled = false;

    private PauseGate() {}

    /**
     * Returns early unless a shown popup enabled the gate. Otherwise it cancels a pending show and
     * turns off window animations on the visible popup.
     */
    @Override
    public void destroy() {
      if (!enabled) return;
      if (hideRunnable != null) {
        mainHandler.removeCallbacks(hideRunnable);
        hideRunnable = null;
      }
      if (popup != null) popup.setWindowAnimations(0);
    }

    public void enable() {
      enabled = true;
    }

    public void disable() {
      enabled = false;
    }
  }

  class DismissListener implements Stoppable {
    private DismissListener() {}

    @Override
    public void stop() {
      dismiss();
    }
  }

  class PopupViewBinder implements FloatingPopup.ContentInflatedListener {
    private PopupViewBinder() {}

    @Override
    public void onContentInflated(View content) {
      TextView message =
          (TextView) ViewUtils.findViewOrThrow(content, R.id.bro_sentry_popup_textview_main);
      TextView title =
          (TextView) ViewUtils.findViewOrThrow(content, R.id.bro_sentry_popup_textview_details);
      final View close =
          ViewUtils.findViewOrThrow(content, R.id.bro_sentry_popup_button_close);
      Button button = (Button) ViewUtils.findViewOrThrow(content, R.id.bro_sentry_popup_button);
      final View tapArea =
          content.findViewById(R.id.bro_sentry_popup_top_backround);

      // Only params.image == -1 is accepted; any other value throws each time the content is
      // inflated.
      if (params.image != -1) {
        throw new IllegalArgumentException("`PopupViewParams.image != -1` isn't supported");
      }

      close.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              notifyListeners(0);
            }
          });
      button.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              notifyListeners(2);
            }
          });
      button.setAllCaps(true);

      // findViewById may return null, so the tap area is optional and is wired only when present
      // and tapAreaMode is 1.
      if (tapArea != null && params.tapAreaMode == 1) {
        tapArea.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                notifyListeners(3);
              }
            });
      }

      message.setText(params.mainText);
      title.setText(params.detailsText);
      button.setText(params.buttonText);

      content.setContentDescription(content.getResources().getString(params.contentDescriptionRes));

      // Runs after every inflation, including re-inflation on a configuration change, so listeners
      // can be called more than once per popup.
      for (PopupListener listener : listeners) {
        listener.onContentReady(content);
      }
    }
  }

  public interface PopupListener {
    void onContentReady(View content);

    void onAction(int action);
  }
}
