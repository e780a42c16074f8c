/*
 * Minimal identity shared by LoadParams and TabCreationParams: incognito flag, referrer string and
 * tab id.
 */
package unnamed;

import java.util.UUID;

public interface TabInfo {
    boolean isIncognito();

    String getReferrer();

    UUID getTabId();
}
