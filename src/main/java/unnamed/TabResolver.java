/*
 * Supplies saved TabFullState values for an integer argument through two lookups,
 * getFirstTabStateAt and getLastTabStateAt.
 */
package unnamed;

public interface TabResolver {
    TabFullState getFirstTabStateAt(int i);

    TabFullState getLastTabStateAt(int i);
}
