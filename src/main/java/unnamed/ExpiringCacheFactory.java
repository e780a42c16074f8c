/*
 * Supplies a new ExpiringStringCache on every call, either as a ValueStore or directly.
 */
package unnamed;

public final class ExpiringCacheFactory implements ValueStoreProvider {
    @Override
    public ValueStore getStore() {
        return newExpiringCache();
    }

    public ExpiringStringCache newExpiringCache() {
        return new ExpiringStringCache();
    }
}
