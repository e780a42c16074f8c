/*
 * Keeps an edit text and the page-info model in step in both directions, and handles its focus,
 * keyboard, submit and back-press events. Typed text is written to the model's URL, and model text
 * is copied into the field only when it differs. The model's active flag drives focus: true loads
 * the model text, requests focus and shows the keyboard, and false clears focus and hides it. Go
 * or Enter passes non-empty text to the input-complete listener and then drops focus.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.yandex.browser.lite.omnibox.views.OmniboxEditText;

import javax.inject.Inject;

public class OmniboxTextController {

    private final PageInfoModel state;

    // shows and hides the soft keyboard
    private final KeyboardHelper keyboard;

    private OmniboxEditText editText;
    private OnInputCompleteListener inputCompleteListener;
    private OnBackPressedListener backPressedListener;

    @Inject
    public OmniboxTextController(PageInfoModel state, KeyboardHelper keyboard) {
        this.state = state;
        this.keyboard = keyboard;
    }

    public void bind(OmniboxEditText inputField) {
        this.editText = inputField;

        // The initial text is set before the watcher is attached, so filling the field does not
        // write back to the model.
        setQuery(state.getUrl());

        bindTextWatcher();
        bindEditorAction();
        bindBackPress();
        bindWindowFocus();

        // listen active flag to plate to show and hide keyboard
        state.addActiveListener(active -> onFocusChanged(active));
        // setQuery skips text equal to what is shown, so a value that came from the field's own
        // watcher is not set again.
        state.addTextListener(text -> setQuery(text));
    }

    private void bindBackPress() {
        if (editText == null) {
            return;
        }

        editText.setOnBackPressedListener(() -> onBackPressed());
    }

    private void onBackPressed() {
        if (backPressedListener == null) {
            return;
        }

        backPressedListener.onBackPressed();
    }

    private void bindWindowFocus() {
        if (editText == null) {
            return;
        }

        editText.setWindowFocusListener((hasWindowFocus, focusedView) -> onWindowFocusChanged(hasWindowFocus, focusedView));
    }

    private void onWindowFocusChanged(boolean hasWindowFocus, View focusedView) {
        // editText is non-null here because this listener is attached only after a null check. It
        // shows the keyboard once the window regains focus while the field is the focused view,
        // which covers a request that showKeyboardIfFocused skipped.
        if (hasWindowFocus && editText.equals(focusedView)) {
            showKeyboardIfFocused();
        }
    }

    private void bindEditorAction() {
        if (editText == null) {
            return;
        }

        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
    }

    private void bindTextWatcher() {
        if (editText == null) {
            return;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input is stored as an empty string, and other text is stored
                // untrimmed; e.g. "  " becomes "" but " a " stays " a ".
                CharSequence newText = s.toString().trim().equals("") ? "" : s;
                state.setUrl(newText.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setQuery(String text) {
        if (editText == null) {

            return;
        }

        if (!shouldUpdateText(text)) {
            return;
        }

        editText.setText(text);
    }

    private boolean shouldUpdateText(String query) {
        if (editText == null) {
            return false;
        }

        String displayedQuery = editText.getText().toString();
        // Returns false for null, for both values empty, or for equal text. E.g. with field "abc"
        // and query "abc" setText is skipped; otherwise it would re-fire the watcher and write the
        // same value to the model.
        if (query == null
                || TextUtils.isEmpty(query) && TextUtils.isEmpty(displayedQuery)
                || query.equals(displayedQuery)) {
            return false;
        }

        return true;
    }

    public void setInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void setBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    private void onFocusChanged(boolean isActive) {
        if (isActive) {
            onFocusGained();
        }else {
            onFocusLost();
        }
    }

    private void onFocusGained() {
        // Refreshes the field from the model before taking focus, so activation shows the latest
        // query.
        setQuery(state.getText());
        requestFocus();

        showKeyboardIfFocused();
    }

    private void onFocusLost() {
        clearFocus();
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (editText == null) {
            return;
        }

        keyboard.hideKeyboard(editText);
    }

    public void showKeyboardIfFocused() {
        if (editText == null) {
            return;
        }

        // Checks window focus, not the view's own focus; when the window lacks focus the request
        // is skipped and left to the window-focus listener.
        if (!editText.hasWindowFocus()) {
            return;
        }

        keyboard.showKeyboard(editText);

    }

    private void requestFocus() {
        if (editText == null) {
            return;
        }

        editText.requestFocus();
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Go actions and Enter key events both submit and return true to consume the event;
        // anything else returns false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submit(textView);
            return true;
        }

        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            submit(textView);
            return true;
        }

        return false;

    }

    private void submit(TextView view) {
        // Empty text submits nothing and keeps focus; otherwise the listener receives the text
        // before focus is cleared.
        if (TextUtils.isEmpty(view.getText())) {
            return;
        }

        notifyInputComplete(view.getText().toString());
        clearFocus();
    }

    private void clearFocus() {
        if (editText == null) {
            return;
        }

        editText.clearFocus();
    }

    private void notifyInputComplete(String query) {
        if (inputCompleteListener == null) {
            return;
        }

        inputCompleteListener.onInputComplete(query);
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String query);
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
