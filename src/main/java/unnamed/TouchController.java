/*
 * Lets a vertical scroll outside the header and content views slide the header up or back, but
 * only when the keyboard state is not 0, the activation controller is in the new tab state and not
 * in the dark side or tab list. A GestureDetector set as the root layout's touch interceptor
 * passes scrolls through onVerticalScroll to a TranslationAnimator on the header. Activation
 * starts and any keyboard state other than 1 reset the header to no translation.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.yandex.browser.keyboard.RootLayout;

import javax.inject.Inject;

public class TouchController {

    private final KeyboardWatcher stateMonitor;
    private final ActivationController activationController;
    private final TranslationAnimator translationAnimator;
    private final View topView;
    private final View bottomView;
    private final Activity activity;

    @Inject
    public TouchController(
            Activity activity,
            ActivationController activationController,
            OmnipanelView contentView,
            BookmarksLayoutController headerView,
            RootLayoutController layout,
            KeyboardWatcher stateMonitor) {
        this.activationController = activationController;
        this.stateMonitor = stateMonitor;
        this.activity = activity;
        this.topView = headerView.getView();
        this.bottomView = contentView.getView();

        // Slide the header up during a scroll
        translationAnimator = new TranslationAnimator(topView, -1);


        activationController.addStartListener(new ActivateListener());
        stateMonitor.addStateListener(new StateListener());

        // Installed last, so every field the interceptor reads is set before the first touch can
        // reach it.
        installTouchInterceptor(layout.getView());
    }

    private void installTouchInterceptor(RootLayout layout) {
        final GestureDetector gestureDetector = new GestureDetector(activity, new ScrollListener());
        // The layout receives whatever the gesture detector returns for the event.
        layout.setTouchInterceptor((view, event) -> dispatchTouch(gestureDetector, view, event));
    }

    private static boolean dispatchTouch(GestureDetector gestureDetector, View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void onVerticalScroll(float distanceY, MotionEvent event) {
        if (activationController.isDarkSide() || activationController.isTabList()) {
            return;
        }
        // e1 is the gesture's first down event, so a scroll that began on the header or content
        // view is ignored even if it moves off them.
        if (isTouchOnViews(event)) {
            return;
        }
        // Outside the new tab state a qualifying scroll does nothing.
        if (activationController.isNewTabState()) {
            translationAnimator.drag(distanceY);
        }
    }

    private boolean isTouchOnViews(MotionEvent event) {
        return ViewUtils.isTouchInside(topView, event) || ViewUtils.isTouchInside(bottomView, event);

    }

    private void resetLayout() {
        translationAnimator.reset();
    }

    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll counts as vertical only when its y distance is larger than its x distance:
            // dx 3, dy -10 qualifies, dx 10, dy 3 does not.
            final boolean isVerticalScroll = Math.abs(distanceY) > Math.abs(distanceX);
            // Any keyboard state other than 0 counts as shown.
            final boolean hasKeyboardShown = stateMonitor.getState() != 0;
            if (isVerticalScroll && hasKeyboardShown) {
                onVerticalScroll(distanceY, e1);
            }
            // Always false, so scrolls are never reported as consumed.
            return false;
        }
    }

    private class ActivateListener implements ActivationController.ActivateStartListener {
        @Override
        public void onActivateStart() {
            resetLayout();
        }
    }

    private class StateListener implements KeyboardWatcher.StateListener {

        @Override
        public void onStateChanged(int keyboardState) {
            // Every state except 1 puts the header back at zero translation.
            if (keyboardState != 1) {
                resetLayout();
            }
        }
    }
}
