/*
 * Notified by Popup after its dialog opens and on every dismissal of that dialog.
 */
package unnamed;

public interface PopupListener {
    void onPopupShown(Popup popup);

    void onPopupDismissed(Popup popup);
}
