/*
 * Repositions the omnibox panel and the tab container whenever the keyboard state changes. The
 * constructor subscribes to KeyboardWatcher, and each notification runs updateLayout. That method
 * picks one of three layouts from the keyboard state and from whether a WebView holds focus, then
 * applies bottom margins through setBottomMargin.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class OmniboxVisibilityController {
    private final int omniboxHeight;
    private final View omniboxView;
    private final View tabContainer;
    private final KeyboardWatcher keyboardWatcher;
    private final Window window;

    @Inject
    public OmniboxVisibilityController(KeyboardWatcher keyboardWatcher, OmnipanelView omnipanel, TabContainerView2 tabContainerView, Activity activity) {
        this.window = activity.getWindow();
        // Omnibox height in pixels, used as the tab container's bottom margin whenever the omnibox
        // stays visible.
        this.omniboxHeight = activity.getResources().getDimensionPixelSize(R.dimen.lbro_omnibox_height);
        this.omniboxView = omnipanel.getView();
        this.tabContainer = tabContainerView.getView();
        this.keyboardWatcher = keyboardWatcher;
        this.keyboardWatcher.addStateListener(keyboardState -> updateLayout(keyboardState));
    }

    private void updateLayout(int keyboardState) {
        // State 0 is treated as keyboard shown; any other value takes the hidden branch.
        boolean isKeyboardShown = keyboardState == 0;
        boolean webViewFocussed = window.getCurrentFocus() instanceof WebView;
        boolean pageAboveKeyboard = isKeyboardShown && webViewFocussed;
        int height = keyboardWatcher.getHeight();
        // There are three layouts. With the keyboard hidden, the omnibox sits at the bottom with
        // the tabs above it. With the keyboard up for a focused WebView, the omnibox is hidden and
        // the tabs are lifted by the keyboard height. With the keyboard up for other input, the
        // omnibox itself is lifted by the keyboard height. For example, with a 48 px omnibox and a
        // 300 px keyboard, the last case gives margins of 300 for the omnibox and 48 for the tabs.
        if (!isKeyboardShown) {
            omniboxView.setVisibility(View.VISIBLE);
            setBottomMargin(omniboxView, 0);
            setBottomMargin(tabContainer, omniboxHeight);
        } else if (pageAboveKeyboard) {
            omniboxView.setVisibility(View.INVISIBLE);
            setBottomMargin(tabContainer, height);
        } else {
            omniboxView.setVisibility(View.VISIBLE);
            setBottomMargin(omniboxView, height);
            setBottomMargin(tabContainer, omniboxHeight);
        }
    }

    /**
     * Requires the view's layout params to be MarginLayoutParams; any other type throws
     * ClassCastException. It calls setLayoutParams only when the margin actually changes, so an
     * unchanged value triggers no new layout pass.
     */
    private static void setBottomMargin(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }
}
