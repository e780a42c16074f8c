/*
 * Single no-argument callback; ZenFeedController hands one to its feed view, which calls it on
 * scroll.
 */
package unnamed;

public interface ScrollCallback
{
    void onScroll();
}
