/*
 * An immutable row value, created within the package, as Popup.Builder.addItem does.
 */
package unnamed;

/**
 * One row of a Popup. Its id is the string resource id given to Popup.Builder.addItem, which is
 * also the row's text.
 */
public class PopupItem {
    private final int itemId;

    PopupItem(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
