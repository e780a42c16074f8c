/*
 * Finishes the action mode last stored through setActionMode each time the injected
 * ActivationController fires a start event; with none stored, the event does nothing.
 */
package unnamed;

import android.view.ActionMode;

import javax.inject.Inject;

public class ActionModeController {
    private ActionMode actionMode;

    @Inject
    public ActionModeController(ActivationController activationController) {
        activationController.addStartListener(() -> finishActionMode());
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    private void finishActionMode() {
        if (actionMode == null) {
            return;
        }

        actionMode.finish();
    }
}
