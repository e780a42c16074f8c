/*
 * Keeps a text view in step with the omnibox text. Empty text shows the default hint string in the
 * hint colour; any other text shows the host taken from it, in the normal text colour. bind
 * applies the current text at once and then re-reads the model on each text change.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import javax.inject.Inject;

public class OmnibarHintPresenter {

    private final OmniboxModel model;

    private TextView hintView;

    @Inject
    public OmnibarHintPresenter(OmniboxModel model) {
        this.model = model;
    }

    public void bind(TextView view) {
        this.hintView = view;

        refresh();

        model.addTextListener(text -> onQueryChanged(text));
    }

    private void onQueryChanged(String query) {
        // The callback argument is ignored; the displayed value comes from the model's current
        // text.
        refresh();
    }

    private void refresh() {
        updateHint(model.getText());
    }

    private void updateHint(String url) {
        if (TextUtils.isEmpty(url)) {
            showDefaultHint();
            return;
        }

        // Only what getHostFromUrl returns is displayed, not the full text.
        showTypedText(UrlUtils.getHostFromUrl(url));
    }

    private void showDefaultHint() {
        if (hintView == null) {
            return;
        }

        hintView.setText(OmnibarResourceIds.StringRes.lbro_omnibar_hint);
        hintView.setTextColor(Views.getColor(hintView.getContext(), OmnibarResourceIds.ColorRes.lbro_onmibox_hint_color));
    }

    private void showTypedText(String text) {
        if (hintView == null) {
            return;
        }

        hintView.setText(text);
        hintView.setTextColor(Views.getColor(hintView.getContext(), OmnibarResourceIds.ColorRes.lbro_onmibox_text_color));
    }
}
