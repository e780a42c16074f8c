/*
 * Normalises bookmark type and white list integers: 0, 1 and 2 pass through unchanged, and
 * anything else is logged.
 */
package unnamed;

/**
 * White list values of bookmark rows: 0 normal, 1 unremovable (read-only), 2 pinned, 3 unknown.
 */
public class WhiteListMapper {

    public static int fromType(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
                return type;
            // An unknown type becomes 0; for example, fromType(5) returns 0, while fromDatabase(5)
            // returns 3.
            default:
                Logger.log("Unknown bookmark type " + type);
                return 0;
        }
    }

    public static int fromDatabase(int whiteList) {
        switch (whiteList) {
            case 0:
            case 1:
            case 2:
                return whiteList;
            default:
                Logger.log("Unknown white list " + whiteList);
                return 3;
        }
    }
}
