/*
 * Supplies a fixed pool size of 4, which WebViewPool reads as its weight limit.
 */
package unnamed;

import javax.inject.Inject;

public class PoolSizeProvider {

    @Inject
    public PoolSizeProvider() {

    }

    public int getPoolSize() {
        return 4;
    }
}
