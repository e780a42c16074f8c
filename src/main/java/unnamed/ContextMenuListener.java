package unnamed;

public interface ContextMenuListener {
    /**
     * type is 0 to 3 as chosen in ContextMenuController. Unused text fields are passed as null.
     */
    boolean onContextMenuRequested(int type, String linkUrl, String linkSrc, String linkText);
    boolean canShowContextMenu();
}
