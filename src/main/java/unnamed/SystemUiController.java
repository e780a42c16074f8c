/*
 * Switches the activity window between normal, fullscreen and immersive fullscreen by setting both
 * a window flag and the decor view's system UI visibility bits. setFullscreen is the single entry
 * point and uses its two booleans to pick one of three private routines.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import javax.inject.Inject;

public class SystemUiController {
    private final View decorView;
    private final Window window;

    @Inject
    public SystemUiController(Activity activity) {
        window = activity.getWindow();
        decorView = window.getDecorView();
    }

    public void setFullscreen(boolean requested, boolean immersive) {
        // requested false wins and immersive is ignored: (false, true) still exits fullscreen.
        if (!requested) {
            exitFullscreen();
            return;
        }

        if (immersive) {
            enterImmersive();
        } else {
            showNormal();
        }
    }

    private void setFullscreenFlag() {
        // Equal value and mask set just those bits and leave every other window flag as it was.
        window.setFlags(1024, 1024);
    }

    private void exitFullscreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Zero clears all visibility flags, including any immersive ones set earlier.
        decorView.setSystemUiVisibility(0);
    }

    private void showNormal() {
        decorView.setSystemUiVisibility(0);
        setFullscreenFlag();
    }

    private void enterImmersive() {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setFullscreenFlag();
    }
}
