/*
 * A fixed tab list item spec: items inflate the lbro_tablist_item layout and always report
 * themselves as selectable.
 */
package unnamed;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class DefaultTabItemSpec implements TabItemSpec {
    @Inject
    DefaultTabItemSpec() {
    }


    @Override
    public int getLayoutRes() {
        return R.layout.lbro_tablist_item;
    }


    @Override
    public boolean isSelectable() {
        return true;
    }
}
