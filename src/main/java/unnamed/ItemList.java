package unnamed;

/**
 * Read-only, position-indexed access to bookmark items.
 */
public interface ItemList {

    /**
     * @return list item count
     */
    int getCount();

    /**
     * @param position position in list
     * @return item, stored on requested position
     */
    BookmarkItem getItem(int position);
}
