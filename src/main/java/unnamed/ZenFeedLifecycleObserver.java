/*
 * Connects the feed controller to the activity lifecycle and to ActivationController. The
 * constructor adds a start listener that may show ZenPromo and registers this observer with
 * LifecycleRegistries. It also sets VideoFullscreenController as the feed's web client delegate,
 * which takes effect only if this runs before the feed is first shown. showZenFeed and onResume
 * both reapply the enabled preference, moving the feed to the foreground or the background.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Inject;

public class ZenFeedLifecycleObserver implements LifecycleObserver
{

    private final Activity activity;
    private final ZenFeedController zenFeedController;

    @Inject
    public ZenFeedLifecycleObserver(Activity activity, ActivationController zenState, ZenPromo zenPromo, LifecycleRegistries lifecycleManager, final ZenFeedController zenFeedController, VideoFullscreenController videoFullscreenController)
    {

        // The lambda captures the constructor arguments rather than fields, because the fields are
        // not assigned until the lines below.
        zenState.addStartListener(() -> maybeShowPromo(zenFeedController, zenState, activity, zenPromo));
        lifecycleManager.register(this);

        this.activity = activity;
        this.zenFeedController = zenFeedController;

        this.zenFeedController.setWebClientDelegate(videoFullscreenController);
    }

    private static void maybeShowPromo(ZenFeedController zenFeedController,
                                       ActivationController zenState,
                                       Activity activity,
                                       ZenPromo zenPromo)
    {

        // All six conditions must hold; e.g. in the new-tab state with omniDown, an active dark or
        // light side still means no promo.
        if (zenFeedController.isContentLoaded() &&
                zenState.isNewTabState() &&
                zenState.isOmniDown() &&
                Prefs.isZenEnabled(activity) &&
                !zenState.isDarkSide() &&
                !zenState.isLightSide())
            zenPromo.show();
    }

    public void onStart()
    {
        zenFeedController.onStart();
    }

    public void showZenFeed()
    {
        zenFeedController.show();
        // Applied after show so the newly inflated feed gets the current preference; before
        // inflation the controller ignores these calls.
        applyVisibility();
    }

    public void hideZenFeed()
    {
        zenFeedController.hide();
    }

    public boolean isZenShown()
    {
        return zenFeedController.isShown();
    }

    public boolean isZenReady()
    {
        return zenFeedController.isReadyToShow();
    }

    private void applyVisibility()
    {
        if (Prefs.isZenEnabled(activity))
            zenFeedController.onFeedEnabled();
        else
            zenFeedController.onFeedDisabled();
    }

    @Override
    public void onResume()
    {
        applyVisibility();
    }
}
