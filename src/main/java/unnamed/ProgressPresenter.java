/*
 * Mirrors the omnibox load progress on a progress bar, and show and hide toggle the bar's
 * visibility. bind only subscribes, so the bar gets no value from the model until the next
 * progress event.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import javax.inject.Inject;

public class ProgressPresenter {

    private OmniboxModel model;

    private ProgressBar progressBar;

    @Inject
    public ProgressPresenter(OmniboxModel model) {
        this.model = model;
    }

    public void bind(ProgressBar progressBar) {

        this.progressBar = progressBar;

        model.addProgressListener(progress -> updateProgress(progress));
    }

    private void updateProgress(int progress) {

        if (progressBar == null) {
            return;
        }

        // Values of 100 or more reset the bar to 0 rather than leaving it full; e.g. 40 shows 40
        // and 100 shows 0.
        if (progress < 100) {
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(0);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        if (progressBar == null) {
            return;
        }

        progressBar.setVisibility(visibility);
    }
}
