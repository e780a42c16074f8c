package unnamed;

import android.net.Uri;

/**
 * A callback interface for clients interested in handling Uris.
 */
public interface UriCallback {

	/**
	 * Implementors handle this uri.
	 *
	 * @param handledUri The uri to handle.
	 */
	void handleUri(Uri handledUri);

}
