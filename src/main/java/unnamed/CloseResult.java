/*
 * Immutable value describing how a tab close should be handled. It holds a numeric type fixed by
 * the static factories: 0 for none, 4 for close and 2 for restore. Only createCloseTo also sets a
 * tab, the one to move to afterwards, so getTab returns null for every other result.
 */
package unnamed;

public final class CloseResult {
    private final Tab tab;
    private final int type;

    private CloseResult(int type) {
        this(type, null);
    }

    private CloseResult(int type, Tab tab) {
        this.type = type;
        this.tab = tab;
    }

    public Tab getTab() {
        return this.tab;
    }

    public int getType() {
        return this.type;
    }

    public static CloseResult createNone() {
        return new CloseResult(0);
    }

    public static CloseResult createClose() {
        return new CloseResult(4);
    }

    public static CloseResult createCloseTo(Tab tab) {
        return new CloseResult(4, tab);
    }

    public static CloseResult createRestore() {
        return new CloseResult(2);
    }
}
