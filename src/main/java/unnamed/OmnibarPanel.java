/*
 * Owns the expanded omnibox area. bind wires the input field to the text controller and the action
 * button to the clear-button presenter, makes that button clear the query and leaves the panel
 * hidden. show and hide set the page-info active flag before touching the container, and
 * OmniboxTextController subscribes to that flag to move focus and the keyboard.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

public class OmnibarPanel {

    // model
    private final PageInfoModel state;

    // presenters
    private final ClearButtonPresenter clearButton;
    private final OmniboxTextController editor;

    // view
    private ViewGroup container;

    @Inject
    public OmnibarPanel(PageInfoModel state,
                        ClearButtonPresenter clearButton,
                        OmniboxTextController editor) {
        this.state = state;
        this.clearButton = clearButton;
        this.editor = editor;
    }

    public void bind(OmniboxViews view) {
        container = view.getOmnibox();

        editor.bind(view.getInput());
        clearButton.bind(view.getActionButton());

        // The listener is set after bind, which is allowed because the presenter reads it only on
        // click.
        clearButton.setListener(() -> clearQuery());

        hide();
    }

    private void clearQuery() {

        // The field is not edited here; the empty value goes through the model and reaches the
        // views through their text listeners.
        state.setUrl("");
    }

    public void show() {
        // The flag is set even before bind, while the container is still null, so model listeners
        // react whether or not a view is attached.
        state.setActive(true);

        if (container == null) {
            return;
        }

        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        state.setActive(false);

        if (container == null) {
            return;
        }

        container.setVisibility(View.GONE);
    }

    public void setInputCompleteListener(OmniboxTextController.OnInputCompleteListener inputListener) {
        editor.setInputCompleteListener(inputListener);
    }

    public void setBackPressedListener(OmniboxTextController.OnBackPressedListener listener) {
        editor.setBackPressedListener(listener);
    }
}
