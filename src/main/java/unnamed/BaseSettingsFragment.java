/*
 * Keeps a SettingsHost reference for subclasses: on either attach callback the activity is stored
 * if it implements SettingsHost, and onDetach clears it, so host is null whenever the fragment is
 * detached.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

public class BaseSettingsFragment extends Fragment {
    protected SettingsHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.updateHost();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.updateHost();
    }

    private void updateHost() {
        Activity activity = this.getActivity();
        if (activity instanceof SettingsHost) {
            this.host = (SettingsHost) activity;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }
}
