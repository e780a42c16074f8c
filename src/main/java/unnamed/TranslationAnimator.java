/*
 * Keeps at most one delayed animation pending on the main looper: each drag moves the view at
 * once, then schedules a 200 ms animation to a resting position 50 ms later, replacing any earlier
 * pending one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Moves a view along with a scroll and then animates it to a resting position.
 */
class TranslationAnimator {

    private final View view;
    private final int offset;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingTranslation;

    public TranslationAnimator(View view, int offset) {
        this.view = view;
        this.offset = offset;
    }

    public void drag(float distanceCorrection) {
        final int viewHeight = view.getHeight();
        final float correctedTranslationY = view.getTranslationY() + offset * distanceCorrection;
        // With offset -1 the result is clamped between -height and 0: height 100, translation -30,
        // distance 20 gives corrected -50, clamped 50, applied -50.
        final float translationY = Math.max(Math.min(offset * correctedTranslationY, viewHeight), 0);
        view.setTranslationY(offset * translationY);
        animateTo(200, computeTarget(distanceCorrection));
    }

    private int computeTarget(float distanceCorrection) {
        // Zero or positive distance targets offset times height, -100 for height 100 and offset
        // -1; negative distance targets 0.
        final int boundedTranslationY = offset * view.getHeight();
        return directionOf(distanceCorrection) == 1 ? boundedTranslationY : 0;
    }

    private void animateTo(final int duration, final int translationY) {
        // Cancelling first keeps only the latest target pending.
        cancelAnimation();
        pendingTranslation = () -> translateView(duration, translationY);
        // The 50 ms delay lets the next drag cancel this animation, so it only starts once drags
        // stop arriving.
        handler.postDelayed(pendingTranslation, 50);
    }

    private void translateView(int duration, int translationY) {
        view.animate()
                .setDuration(duration)
                .translationY(translationY)
                .start();
    }

    public void reset() {
        view.animate().cancel();
        view.setTranslationY(0);
    }

    public void cancelAnimation() {
        handler.removeCallbacks(pendingTranslation);
        view.animate().cancel();
    }

    private int directionOf(float distanceCorrection) {
        return distanceCorrection < 0 ? -1 : 1;
    }
}
