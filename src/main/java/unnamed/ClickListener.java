/*
 * Declares one callback, onClick, which takes no arguments and returns nothing.
 */
package unnamed;

public interface ClickListener {
    void onClick();
}
