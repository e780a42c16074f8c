package unnamed;

import java.io.IOException;

/**
 * Extends IOException, so readers handle a bad version as unreadable data.
 */
public class UnsupportedVersionException extends IOException {
    public UnsupportedVersionException(Class type, int version) {
        super("Unsupported version " + version + " while parsing " + type.getName());
    }
}
