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
    private final KeyboardWatcher toolbarHeightSource;
    private final Window window;

    @Inject
    public OmniboxVisibilityController(KeyboardWatcher toolbarHeightSource, OmnipanelView omnipanel, TabContainerView2 tabContainerView, Activity activity) {
        this.window = activity.getWindow();
        this.omniboxHeight = activity.getResources().getDimensionPixelSize(R.dimen.lbro_omnibox_height);
        this.omniboxView = omnipanel.getView();
        this.tabContainer = tabContainerView.getView();
        this.toolbarHeightSource = toolbarHeightSource;
        this.toolbarHeightSource.addStateListener(stateNotAlways -> updateLayout(stateNotAlways));
    }

    private void updateLayout(int stateNotAlways) {
        boolean isKeyboardHidden = stateNotAlways == 0;
        boolean webViewFocussed = window.getCurrentFocus() instanceof WebView;
        boolean showWebOmniboxOverKeyboard = isKeyboardHidden && webViewFocussed;
        int height = toolbarHeightSource.getHeight();
        if (!isKeyboardHidden) {
            omniboxView.setVisibility(View.VISIBLE);
            setBottomMargin(omniboxView, 0);
            setBottomMargin(tabContainer, omniboxHeight);
        } else if (showWebOmniboxOverKeyboard) {
            omniboxView.setVisibility(View.INVISIBLE);
            setBottomMargin(tabContainer, height);
        } else {
            omniboxView.setVisibility(View.VISIBLE);
            setBottomMargin(omniboxView, height);
            setBottomMargin(tabContainer, omniboxHeight);
        }
    }

    private static void setBottomMargin(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(marginLayoutParams);
        }
    }
}
