/*
 * Supplies the ValueStore that AppSearchSdk.getSettings returns.
 */
package unnamed;

public interface ValueStoreProvider {

    ValueStore getStore();

}
