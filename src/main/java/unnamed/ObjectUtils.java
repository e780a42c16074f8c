/*
 * Compares two values with null allowed: two nulls are equal, and otherwise a.equals(b) decides.
 */
package unnamed;

public class ObjectUtils {
  public static boolean equal(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
