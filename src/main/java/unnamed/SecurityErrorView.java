/*
 * Inflates the security error layout and holds its title, message and two button views for the
 * panel to fill and wire. The lookups happen once, in the constructor, and the getters return the
 * same views each time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class SecurityErrorView {

  private final Button allowButton;
  private final Button disallowButton;
  private final TextView messageView;
  private final TextView titleView;
  private final View rootView;

  public SecurityErrorView(Context context) {
    // Inflated without a parent, so layout params come from whoever adds rootView; the casts throw
    // if the ids point to other view types.
    rootView = View.inflate(context, LbroResources.Layout2.lbro_error_view, null);
    allowButton = (Button) rootView.findViewById(LbroResources.Id.lbro_error_allow_button);
    disallowButton = (Button) rootView.findViewById(LbroResources.Id.lbro_error_disallow_button);
    messageView = (TextView) rootView.findViewById(LbroResources.Id.lbro_error_message);
    titleView = (TextView) rootView.findViewById(LbroResources.Id.lbro_error_title);
  }

  public Button getAllowButton() {
    return allowButton;
  }

  public Button getDisallowButton() {
    return disallowButton;
  }

  public TextView getMessageView() {
    return messageView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public View getRootView() {
    return rootView;
  }
}
