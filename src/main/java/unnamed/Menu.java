package unnamed;

/**
 * A set of menu items that share one bound state and one click listener.
 */
public interface Menu {

    /**
     * Binds menu with a menu items state.
     *
     * @param state state of menu items
     */
    void bind(MenuItemState state);

    /**
     * Returns menu items in the order they should appear in menu grid.
     *
     * @return menu items in the order they should appear in the menu grid.
     */
    MenuItem2[] getItems();

    /**
     * Sets on menu item click listener.
     *
     * @param listener to be notified about item click
     */
    void setOnItemClickListener(OnItemClickListener listener);

    interface OnItemClickListener {

        void onItemClick(MenuItem2 item);

    }
}
