package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Keeps tabs in two orders, display position and most recently used (MRU, newest first), plus one
 * selected tab. A tab in one order is expected to be in the other.
 */
public class TabList {

    private final int listType;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final LinkedList<Tab> mruTabs = new LinkedList<>();
    private Tab selectedTab;

    /**
     * One of these is passed to the constructor.
     */
    public static final int LIST_REGULAR = 0;
    public static final int LIST_INCOGNITO = 1;

    public TabList(int type) {
        listType = type;
    }

    /**
     * Returns true if {@link #size()} returns 0.
     */
    public final boolean isEmpty() {
        return tabs.isEmpty();
    }

    /**
     * Returns the number of tabs in the list.
     */
    public int size() {
        return tabs.size();
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }



    public final Iterator<Tab> tabIterator() {
        return tabs.iterator();
    }

    public final Iterator<Tab> mruIterator() {
        return mruTabs.iterator();
    }

    /**
     * Linear scan. Returns null when no tab has the id. The id must be non-null.
     */
    public final Tab getTabById(UUID id) {
        Logger.assertNotNull(id);

        for (Tab tab : tabs) {
            if (id.equals(tab.getId())) return tab;
        }

        return null;
    }

    /**
     * Returns the tab with the given URL or return null
     *  if there's no tab with that URL.
     * @param url URL associated with this tab.
     * @return    Tab with the given url (null if no match is found).
     */
    public final Tab getTabByUrl(String url) {
        // Matches against tab titles, not a separate URL field.
        Logger.assertNotNull(url);

        for (Tab tab : tabs) {
            if (url.equals(tab.getTitle())) return tab;
        }

        return null;
    }



    /**
     * Returns true if the given {@link Tab} is held by this list.
     */
    public boolean containsTab(Tab tab) {
        return tabs.contains(tab);
    }

    /**
     * Returns index of the tab in the MRU index.
     * @param tab Which tab to find the index of.
     */
    public int mruIndexOf(Tab tab) {
        // Gives -1 if the tab is not in the MRU order.
        Logger.assertTrue(mruTabs.contains(tab));

        return mruTabs.indexOf(tab);
    }

    /**
     * Returns the tab at the given position of the list.
     * @param index Position of the tab.
     * @return        The tab at {@code index}.
     */
    public final Tab getTabAt(int index) {
        Logger.assertTrue(index >= 0);
        Logger.assertTrue(index < tabs.size());

        return tabs.get(index);
    }

    /**
     * Returns the tab at the given position of the most recently used order.
     * @param index Position of the tab in the mru list.
     * @return        The tab at {@code index}.
     */
    public final Tab getMruTabAt(int index) {
        Logger.assertTrue(index >= 0);
        Logger.assertTrue(index < mruTabs.size());

        return mruTabs.get(index);
    }

    /**
     * Adds the {@code tab} to the list model.
     * @param tab     The {@link Tab} to added
     * @param opener  The {@link Tab} after which {@code tab} is inserted, or null to append it.
     * @param select  Decides if we should select {@code tab} right away.
     */
    void addTab(Tab tab, Tab opener, boolean select, boolean open) {
        Logger.assertNotNull("TabModelList nullable elements spotted", tab);
        Logger.assertTrue(opener == null || tabs.contains(opener));
        Logger.assertTrue(opener == null || mruTabs.contains(opener));

        // Selection is set before insertion. Into a list with no selection, the tab is selected
        // even when select is false.
        selectOnInsert(tab, select, open);

        if (opener != null) {
            // Insert the tab right after its opener.
            int newIndex = tabs.indexOf(opener) + 1;
            // For example, an opener at index 2 puts the new tab at 3.
            tabs.add(newIndex, tab);
        } else {
            // Without an opener the tab goes to the end of the current tabs.
            tabs.add(tab);
        }

        mruTabs.addFirst(tab);

        // The new tab entered the MRU front, so the kept selection is moved back ahead of it. For
        // example, MRU [S, X] plus unselected T gives [T, S, X], then [S, T, X].
        if (!select) moveToFront(selectedTab);
    }

    /**
     * Inserts {@code tab} right before {@code parent}.
     *
     * @param tab     Tab to insert.
     * @param parent  {@link Tab} before which the tab is inserted, or null to append it.
     * @param select  Decides if we should select {@code tab} right away.
     */
    void insertTab(Tab tab, Tab parent, boolean select, boolean open) {
        Logger.assertNotNull("TabModelList nullable elements spotted", tab);
        Logger.assertTrue(parent == null || tabs.contains(parent));
        Logger.assertTrue(parent == null || mruTabs.contains(parent));

        selectOnInsert(tab, select, open);

        if (parent != null) {
            // Insert the tab at the position of the parent.
            int newIndex = tabs.indexOf(parent);
            // The tab takes the parent's index and the parent shifts right by one. For example, a
            // parent at 2 puts the tab at 2 and the parent at 3.
            tabs.add(newIndex, tab);
        } else {
            // Without a parent the tab goes to the end of the current tabs.
            tabs.add(tab);
        }

        mruTabs.addFirst(tab);

        if (!select) moveToFront(selectedTab);
    }

    /**
     * Replaces {@code oldTab} with {@code newTab} at the same position.
     * @param oldTab    The {@link Tab} to be replaced.
     * @param newTab    The {@link Tab} to replace oldTab in the list.
     * @param select    Whether to select the {@code newTab}.
     * @param newParent Only valid together with {@code select}.
     */
    void replaceTab(Tab oldTab, Tab newTab, boolean select, boolean newParent) {
        Logger.assertTrue(tabs.contains(oldTab));
        Logger.assertFalse(tabs.contains(newTab));
        Logger.assertEquals(oldTab.getId(), newTab.getId());
        Logger.assertTrue(!newParent || select);

        int oldIndex = tabs.indexOf(oldTab);
        // The new tab keeps the old display position but becomes MRU-most-recent.
        tabs.set(oldIndex, newTab);

        mruTabs.remove(oldTab);
        mruTabs.addFirst(newTab);

        // Children of the old tab now belong to the new one.
        reparentChildren(oldTab, newTab);

        // The selection also follows when the replaced tab was the selected one.
        if (select || selectedTab == oldTab) selectedTab = newTab;

        Logger.assertFalse(tabs.contains(oldTab));
        Logger.assertFalse(mruTabs.contains(oldTab));

        Logger.assertTrue(tabs.contains(newTab));
        Logger.assertTrue(mruTabs.contains(newTab));
        Logger.assertTrue(tabs.contains(selectedTab));
    }

    void selectTab(Tab tab) {
        Logger.assertTrue(tabs.contains(tab));
        selectedTab = tab;
        // Selecting always makes the tab most recently used.
        moveToFront(tab);
    }



    private void selectOnInsert(Tab tab, boolean select, boolean open) {
        if (selectedTab == null || select) selectedTab = tab;
    }

    /**
     * Runs before the tab leaves the list, so its index can still be found. It acts only if the
     * removed tab is selected. Choice order: override, then parent, then next, then previous. A
     * lone tab leaves no selection.
     */
    private void updateSelection(Tab toBeRemoved, Tab selectionOverride) {
        if (toBeRemoved != selectedTab) return;

        if (selectionOverride != null) {
            selectedTab = selectionOverride;
        } else {
            selectedTab = selectedTab.getParent();
        }

        // If neither an override nor a parent is available, pick a neighbouring tab.
        if (selectedTab == null) {
            // Prefer the next tab, otherwise the previous one.
            int currentIndex = tabs.indexOf(toBeRemoved);
            Logger.assertTrue(currentIndex != -1);

            // For example, with 3 tabs, removing index 2 selects index 1 and removing index 0
            // selects index 1.
            if (currentIndex < tabs.size() - 1) {
                selectedTab = tabs.get(currentIndex + 1);
            } else if (currentIndex > 0) {
                selectedTab = tabs.get(currentIndex - 1);
            }
        }

        if (selectedTab != null) {
            moveToFront(selectedTab);
        }
    }

    void moveToFront(Tab tab) {
        Logger.assertNotNull("TabModelList nullable elements spotted", tab);
        Logger.assertTrue(tabs.contains(tab));
        Logger.assertTrue(mruTabs.contains(tab));

        mruTabs.remove(tab);
        mruTabs.addFirst(tab);
    }

    /**
     * Used by restore. Unlike addTab, this checks neither duplicates nor null.
     */
    void appendTab(Tab tab, boolean select) {
        tabs.add(tab);
        if (select) {
            selectedTab = tab;
            mruTabs.addFirst(tab);
        } else {
            mruTabs.addLast(tab);
        }
    }

    /**
     * This will remove a {@link Tab} from the model.
     *
     * @param tab       The {@link Tab} to remove.
     * @param transfer The {@link Tab} to select instead, or null.
     */
    void removeTab(Tab tab, Tab transfer) {
        Logger.assertTrue(tabs.contains(tab));
        Logger.assertTrue(transfer == null || tabs.contains(transfer));

        updateSelection(tab, transfer);
        tabs.remove(tab);
        mruTabs.remove(tab);

        // The removed tab loses its parent, and its children in this list become parentless.
        detachTab(tab);
    }

    /**
     * Make new parent for child tabs of the given {@code parent}.
     * @param parent The parent to reparent.
     * @param newParent New parent of the children.
     */
    private void reparentChildren(Tab parent, Tab newParent) {
        // Only tabs in this list are reparented.
        for (Tab tab : tabs) {
            if (tab.getParent() != parent) continue;
            tab.setParent(newParent);
        }
    }



    private void detachTab(Tab tab) {
        tab.setParent(null);
        reparentChildren(tab, null);
    }

    void clear() {
        clearAll();
    }

    final void clearAll() {
        tabs.clear();
        mruTabs.clear();
        selectedTab = null;
    }

    /**
     * Notifies all tabs in this group that their tab navigation state has changed.
     */
    void notifyTabsChanged() {
        for (Tab tab : tabs) tab.getNavigationState().notifyChanged();
    }
}
