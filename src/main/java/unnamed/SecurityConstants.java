/*
 * Holds the SecurityError value type and a DEFAULT instance with severity 2, zero threat and SSL
 * codes, and empty URLs.
 */
package unnamed;

public interface SecurityConstants {

    SecurityError DEFAULT = new SecurityError(
            2,
            0,
            0,
            "",
            ""
    );

    /**
     * Immutable result of a security check; equality and hashing cover all five fields.
     */
    class SecurityError {
        public final int severity;
        /**
         * Must be non-null, because equals and hashCode use it without a check; originalUrl may be
         * null.
         */
        public final String url;
        public final String originalUrl;
        public final int sbThreat;
        public final int sslError;

        /**
         * The argument order differs from the field order: the threat and SSL codes come before
         * the two URLs.
         */
        public SecurityError(int severity, int sbThreat, int sslError, String url, String originalUrl) {
            this.severity = severity;
            this.url = url;
            this.originalUrl = originalUrl;
            this.sbThreat = sbThreat;
            this.sslError = sslError;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SecurityError that = (SecurityError) o;

            if (sbThreat != that.sbThreat) return false;
            if (sslError != that.sslError) return false;
            if (severity != that.severity) return false;
            if (!url.equals(that.url)) return false;
            return originalUrl != null ? originalUrl.equals(that.originalUrl) : that.originalUrl == null;

        }

        @Override
        public int hashCode() {
            // Every field that equals compares is folded into the hash, so equal errors share a
            // hash.
            int result = url.hashCode();
            result = 31 * result + (originalUrl != null ? originalUrl.hashCode() : 0);
            result = 31 * result + sbThreat;
            result = 31 * result + sslError;
            result = 31 * result + severity;
            return result;
        }
    }
}
