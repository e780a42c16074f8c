/*
 * Contract used by ZenFeedController: update state on scroll, classify a URL with isZenUrl, and
 * open a new-window transport.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ZenController
{
    void updateZen();

    boolean isZenUrl(String url);

    void openZen(@NonNull NewWindowTransport transport);
}
