/*
 * Builds the main settings list in onCreateView. Two switches show and write stored preferences.
 * The other rows hand their work to the SettingsHost: clearing data through a ClearDataDialog
 * whose listener is the host itself, opening a help URL, sending feedback and switching to the
 * About screen. The click handlers use host without a null check, so they rely on the fragment
 * still being attached when tapped.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.yandex.browser.lite.settings.view.SwitchSettingsItemView;

public class SettingsFragment extends BaseSettingsFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = this.getActivity();
        View root = inflater.inflate(AppResourceIds.Layouts.lbro_fragment_settings, container, false);
        SwitchSettingsItemView turboItem = (SwitchSettingsItemView) root.findViewById(AppResourceIds.ViewIds.lbro_settings_enable_turbo_item);
        // Each switch is set from the stored value before its listener is attached, so this
        // initial setChecked cannot write the preference back.
        turboItem.setChecked(Prefs.isTurboEnabled(context));
        turboItem.setOnCheckedChangeListener(SettingsFragment::onTurboToggled);
        SwitchSettingsItemView zenItem = (SwitchSettingsItemView) root.findViewById(AppResourceIds.ViewIds.lbro_settings_show_zen_item);
        zenItem.setChecked(Prefs.isZenEnabled(context));
        zenItem.setOnCheckedChangeListener(SettingsFragment::onZenToggled);
        root.findViewById(AppResourceIds.ViewIds.lbro_settings_clear_data_item).setOnClickListener(clicked -> {
            SettingsFragment.this.onClearDataClicked(context, clicked);
        });
        // Nothing in onCreateView calls host; the handlers below read it only at click time.
        Assertions.checkNotNull("SettingsDelegate can't be null.", this.host);
        root.findViewById(AppResourceIds.ViewIds.lbro_settings_help_item).setOnClickListener(clicked -> {
            SettingsFragment.this.onHelpClicked(clicked);
        });
        root.findViewById(AppResourceIds.ViewIds.lbro_settings_feedback_item).setOnClickListener(clicked -> {
            SettingsFragment.this.onFeedbackClicked(clicked);
        });
        root.findViewById(AppResourceIds.ViewIds.lbro_settings_about_item).setOnClickListener(clicked -> {
            SettingsFragment.this.onAboutClicked(clicked);
        });
        return root;
    }

    private static void onTurboToggled(CompoundButton button, boolean checked) {
        Context context = button.getContext();
        Prefs.setTurboEnabled(context, checked);
    }

    private static void onZenToggled(CompoundButton button, boolean checked) {
        Context context = button.getContext();
        Prefs.setZenEnabled(context, checked);
    }

    private void onClearDataClicked(Context context, View view) {
        Assertions.checkNotNull("SettingsDelegate is null.", this.host);
        ClearDataDialog dialog = new ClearDataDialog();
        // The host serves as the dialog's ClearDataListener because SettingsHost extends that
        // interface, so the clear-all choice goes straight to it.
        dialog.showClearDataDialog(context, this.host);
    }

    private void onHelpClicked(View view) {
        this.host.openLink(Uri.parse(this.getString(AppResourceIds.Strings.lbro_settings_help_url)));
    }

    private void onFeedbackClicked(View view) {
        this.host.sendFeedback();
    }

    private void onAboutClicked(View view) {
        // SettingsScreen maps ABOUT to AboutFragment and its title string.
        this.host.showScreen(SettingsScreen.ABOUT);
    }
}
