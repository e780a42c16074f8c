package unnamed;

/**
 * Abstract class that provides {@link TabModel} observer stubs. {@link TabModel}s will notify
 * their observers when various changes happen within the model, for example,{@link Tab} addition,
 * {@link Tab} deletion, {@link Tab} selected/deselected, {@link Tab} state changes etc.
 * Functions in this class are usually called before/after the actual internal changes are happened.
 */
public abstract class TabModelObserver {
    /**
     * Every callback is an empty default. As TabModel calls them, the boolean passed to
     * onTabCreated, onTabClosing, onTabClosed and onTabReplaced says whether the tab is or was the
     * active tab. Batch, restore and destroy callbacks go to every observer whatever its mode.
     */
    public void onBatchStart() {}

    /**
     * Called when a {@link Tab} is selected.
     * @param tab The {@link Tab} that was selected.
     */
    public void onTabSelected(Tab tab) {}

    /**
     * Is called for every {@link Tab} replacement instead of
     * {@link #onTabClosing(Tab, boolean)} , {@link #onTabClosed(Tab, boolean)}, and
     * {@link #onTabCreated(Tab, LoadParams, boolean)}) for the same {@link Tab}.
     *
     * @param tabClosed  The {@link Tab} that was closed.
     * @param tabCreated The {@link Tab} that was opened to replace tabClosed
     * @param params The params describing how the tab is replacing another
     */
    public void onTabReplaced(Tab tabClosed, Tab tabCreated, LoadParams params, boolean incognito) {}

    /**
     * Called when a tab is created.
     * @param tab The created {@link Tab}.
     * @param params The params used to determine how to open the tab.
     */
    public void onTabCreated(Tab tab, LoadParams params, boolean fromUser) {}

    /**
     * Signals that a {@link Tab} has been closed.
     * @param tab The {@link Tab} that was closed.
     */
    public void onTabClosed(Tab tab, boolean incognito) {}

    /**
     * Sent to every observer, never filtered by mode.
     */
    public void onBatchEnd() {}

    /**
     * Signals that a {@link Tab} has been added.
     * @param tab The newly added {@link Tab}
     * @note It is called every time a {@link Tab} has been added to this TabModel.
     */
    public void onTabAdded(Tab tab) {}

    /**
     * Signals that a {@link Tab} is about to be closed.
     * @param tab The {@link Tab} that is about to be closed.
     */
    public void onTabClosing(Tab tab, boolean incognito) {}

    /**
     * Called from {@link TabModel#notifyTabListsChanged()}.
     */
    public void onRestoreCompleted() {}

    /**
     * Notified that a {@link Tab} is no longer selected.
     * @param tabNoLongerSelected The {@link Tab} that is no longer selected.
     */
    public void onTabDeselected(Tab tabNoLongerSelected) {}

    /**
     * Called when the TabModel is destroyed.
     */
    public void onDestroy() {}
}
