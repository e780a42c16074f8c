/*
 * Contract for objects that return an identifier string from generate.
 */
package unnamed;

public interface IdGenerator  {
	public String generate();
}
