/*
 * Gives a tab list item's layout resource and whether the item is selectable.
 */
package unnamed;

public interface TabItemSpec {
    public int getLayoutRes();
    public boolean isSelectable();
}
