/*
 * Shows a dialog whose radio group starts on the cache-only option. Clear reports to the listener
 * whether the clear-all option was checked, closes the dialog and shows a toast, while Cancel only
 * closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

public class ClearDataDialog {
    public interface ClearDataListener {
        void onClearAllSelected(boolean clearAll);
    }

    public void showClearDataDialog(Context context, final ClearDataListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(AppResourceIds.Layouts.lbro_settings_clear_data_dialog);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(AppResourceIds.ViewIds.lbro_clear_data_dialog_radio_group);
        // With this preselection, confirming without touching the group reports clearAll as false.
        radioGroup.check(AppResourceIds.ViewIds.lbro_clear_data_dialog_radio_button_cache_only);
        dialog.findViewById(AppResourceIds.ViewIds.lbro_clear_data_dialog_clear_button).setOnClickListener(view -> onClearConfirmed(radioGroup, listener, dialog, context, view));
        dialog.findViewById(AppResourceIds.ViewIds.lbro_clear_data_dialog_cancel_button).setOnClickListener(view -> onCancelClicked(dialog, view));
        dialog.show();
    }

    private static void onClearConfirmed(RadioGroup radioGroup, ClearDataListener listener, Dialog dialog, Context context, View view) {
        // Any checked id other than the clear-all button counts as false.
        boolean clearAll = radioGroup.getCheckedRadioButtonId() == AppResourceIds.ViewIds.lbro_clear_data_dialog_radio_button_clear_all;
        listener.onClearAllSelected(clearAll);
        dialog.dismiss();
        // The toast appears after the listener returns, whichever option was chosen.
        Toast.makeText(context, AppResourceIds.Strings.lbro_clear_data_toast_text, Toast.LENGTH_SHORT).show();
    }

    private static void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
