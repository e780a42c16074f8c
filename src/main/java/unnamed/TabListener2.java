/*
 * Base listener with a no-op onTabClosed, so subclasses override only what they need.
 * TabController2 passes close types 0 to 4.
 */
package unnamed;

public abstract class TabListener2 {

    public void onTabClosed(Tab tab, CloseResult closeResult, int closeType) {}
}
