/*
 * Splits the fixed VERSION string once, in the constructor, and serves two halves of it:
 * major.minor as the version name and patch.build as the build number.
 */
package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppVersion {
    private static final String VERSION = "19.3.0.137";

    private final VersionParts parts;

    @Inject
    public AppVersion() {
        parts = parseVersion();
    }

    public String getVersionName() {
        // If parsing failed, the name is null, while getBuildNumber returns "" in the same case.
        if (parts == null) {
            return null;
        }
        return parts.major + "." + parts.minor;
    }

    public String getBuildNumber() {
        if (parts == null) {
            return "";
        }
        return parts.patch + "." + parts.build;
    }

    private VersionParts parseVersion() {
        String[] parts = splitVersion();
        return parts != null && parts.length == 4 ? new VersionParts(parts) : null;
    }

    private String[] splitVersion() {
        // split takes a regular expression, so the dot is escaped; a bare "." would match every
        // character.
        return VERSION.isEmpty() ? null : VERSION.split("\\.");
    }

    public static class VersionParts {
        public final String major;
        public final String minor;
        public final String patch;
        public final String build;

        VersionParts(String[] parts) {
            this.major = parts[0];
            this.minor = parts[1];
            this.patch = parts[2];
            this.build = parts[3];
        }
    }
}
