/*
 * Declares one callback, stopNestedScroll, with no arguments or result.
 */
package unnamed;

public interface NestedScrollStopper {
    void stopNestedScroll();
}
