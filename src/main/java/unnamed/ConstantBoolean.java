/*
 * Shared singleton whose isTrue always returns true and whose isFalse always returns false.
 */
package unnamed;

public class ConstantBoolean {
    public static final ConstantBoolean INSTANCE = new ConstantBoolean();

    public boolean isTrue() {
        return true;
    }

    public boolean isFalse() {
        return false;
    }
}
