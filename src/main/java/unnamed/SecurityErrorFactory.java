/*
 * Maps an SSL error code and a safe-browsing threat code each to a severity, then merges the two
 * into one. Dangerous outranks check unavailable, which outranks unknown, and the result is safe
 * only when both sides are safe.
 */
package unnamed;

/**
 * Severity values: 0 safe, 1 dangerous, 2 unknown, 3 check unavailable.
 */
public class SecurityErrorFactory {

    /**
     * sslError comes first here, but it is passed to SecurityError after sbThreat.
     */
    public static SecurityConstants.SecurityError createSecurityError(int sslError, int sbThreat, String url, String originalUrl) {
        int sslSeverity = mapCategory(sslError);
        int sbSeverity = mapLevel(sbThreat);

        int severity = combineSeverity(sslSeverity, sbSeverity);

        return new SecurityConstants.SecurityError(severity, sbThreat, sslError, url, originalUrl);
    }

    /**
     * The SSL side is fixed at code 1, which maps to safe, so the answer depends only on the
     * threat code: state 3 maps to 1 and gives true, state 6 maps to 3 and gives true, and state 4
     * maps to 2 and gives false.
     */
    public static boolean isSecurityWarning(int state) {
        int severity = combineSeverity(
                mapCategory(1),
                mapLevel(state)
        );

        return severity == 1
                || severity == 3;
    }

    /**
     * Examples: SSL 3 with threat 1 gives 1; SSL 2 with threat 0 gives 2, because only a pair of
     * zeros is safe.
     */
    private static int combineSeverity(int sslSeverity, int sbSeverity) {
        if (sslSeverity == 1
                || sbSeverity == 1) {
            return 1;
        } else if (sslSeverity == 3
                || sbSeverity == 3) {
            return 3;
        } else if (sslSeverity == 0 && sbSeverity == 0) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * Threat code 0 is safe; 1, 2, 3 and 5 are dangerous; 6 means the check is unavailable; 4, 7
     * and any unlisted code are unknown.
     */
    private static int mapLevel(int state) {
        switch (state) {
            case 0:
                return 0;

            case 1:
            case 2:
            case 3:
            case 5:
                return 1;

            case 4:
            case 7:
                return 2;

            case 6:
                return 3;

            default:
                return 2;
        }
    }

    /**
     * SSL code 1 is the only safe value; 8 means the check is unavailable, and 0 or any unlisted
     * code counts as unknown.
     */
    private static int mapCategory(int category) {
        switch (category) {
            case 1:
                return 0;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 1;

            case 8:
                return 3;

            case 0:
                return 2;
            default:
                return 2;
        }
    }
}
