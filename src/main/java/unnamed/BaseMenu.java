/*
 * Gives a menu one cached item array and one click listener. getItems builds the array once
 * through createItems. bind passes a state to every item. setOnItemClickListener stores the
 * listener and attaches the shared clickHandler to every item.
 */
package unnamed;

public abstract class BaseMenu implements Menu {

    /**
     * One handler is shared by all items. It reads listener at click time, so a listener replaced
     * later is still used, and while listener is null the click is dropped.
     */
    private final MenuItem2.ItemListener clickHandler = new MenuItem2.ItemListener() {

        @Override
        public void onSelected(MenuItem2 item) {
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    };


    private MenuItem2[] items;

    private OnItemClickListener listener;

    protected BaseMenu() {
    }

    @Override
    public MenuItem2[] getItems() {
        if (items == null) {
            items = createItems();
        }
        return items;
    }

    @Override
    public void bind(MenuItemState state) {
        for (MenuItem2 item : getItems()) {
            item.bind(state);
        }
    }

    protected abstract MenuItem2[] createItems();

    @Override
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
        attachListeners(getItems());
    }

    private void attachListeners(MenuItem2[] items) {
        for (MenuItem2 item : items) {
            item.setListener(clickHandler);
        }
    }

}
