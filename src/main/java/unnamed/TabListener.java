/*
 * Callbacks for tab list rows: a tap selects a tab, and the close button or a swipe closes it.
 */
package unnamed;

public interface TabListener {
    void onTabSelected(Tab tab);
    void onTabClosed(Tab tab);
}
