/*
 * Holds one string value; getValue gives null once more than fifteen minutes have passed since the
 * last setValue.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final class ExpiringStringCache implements ValueStore {
    private static final long TTL_MILLIS = TimeUnit.MINUTES.toMillis(15L);

    private String value;
    private long timestamp = 0L;

    @Override
    public void setValue(String value) {
        this.value = value;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String getValue() {
        long now = System.currentTimeMillis();
        // Expiry is strictly past 15 minutes; a never-set store has timestamp 0, so this clears it
        // and returns null.
        if (now - TTL_MILLIS > timestamp) {
            value = null;
            timestamp = 0L;
        }
        return value;
    }
}
