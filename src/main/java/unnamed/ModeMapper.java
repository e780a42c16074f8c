/*
 * Maps mode values to layout and display modes: 0 and 1 pass through unchanged, and any other
 * value is logged and mapped to 0.
 */
package unnamed;

public class ModeMapper {

    public static int toLayoutMode(int mode) {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                Logger.log("Implement me");
                return 0;
        }
    }

    public static int toDisplayMode(int mode) {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                Logger.log("Implement me");
                return 0;
        }
    }
}
