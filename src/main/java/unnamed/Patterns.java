/*
 * A static holder for shared URL regexes; the private constructor prevents instances.
 */
package unnamed;

import java.util.regex.Pattern;

public final class Patterns {
    public static final Pattern webUrl = android.util.Patterns.WEB_URL;

    /**
     * Schemes that are left as they are instead of being taken for a web address.
     */
    public static final Pattern suspiciousUrl = Pattern.compile("^(javascript|data|file|about|content|blob|intent)(:|$)");

    private Patterns() {
    }
}
