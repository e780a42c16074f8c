/*
 * Shows and hides a shade view that ContainerBase finds by id, and runs every registered Runnable
 * when the shade is tapped. Each call to show sets a new click listener, replacing the previous
 * one.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import javax.inject.Inject;

import mod.laascraft.browser.R;

/**
 * The shade over the page while the omnibox or the tab list is open. A tap on it runs the
 * registered callbacks.
 */
public class ChromeController extends ContainerBase<View> implements CallbackRegistry {
    private final ListenerSet<Runnable> callbacks = new ListenerSet<>();

    @Inject
    public ChromeController(Activity activity) {
        super(activity, R.id.lbro_shade);
    }

    @Override
    public void addCallback(Runnable callback) {
        callbacks.add(callback);
    }

    public void show() {
        View shade = getView();
        shade.setOnClickListener(v -> onShadeClicked());
        shade.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the shade also gives up its layout space.
        getView().setVisibility(View.GONE);
    }

    private void onShadeClicked() {
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }
}
