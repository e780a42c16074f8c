package unnamed;

import android.net.Uri;

public class DownloadUriValidator {

    public static final String[] ALLOWED_SCHEMES = new String[]{"http", "https"};

    public static boolean isDownloadable(Uri uri) {
        if (!hasAllowedScheme(uri)) {
            return false;
        }

        return hasFileExtension(uri);
    }

    public static boolean hasAllowedScheme(Uri uri) {
        // A null URI or one without a scheme, such as a relative path, is rejected before the list
        // is searched.
        if (uri == null || uri.getScheme() == null) {
            return false;
        } else {
            String uriScheme = uri.getScheme();
            for (String scheme : ALLOWED_SCHEMES) {
                if (scheme.equals(uriScheme)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static boolean hasFileExtension(Uri uri) {
        String str = uri.getLastPathSegment();
        // Only a last path segment with an extension counts as a file.
        return str != null && str.contains(".");
    }

}
