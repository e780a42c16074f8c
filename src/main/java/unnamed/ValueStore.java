/*
 * Holds a single string value that can be read and replaced.
 */
package unnamed;

public interface ValueStore {

    void setValue(String value);

    String getValue();
}
