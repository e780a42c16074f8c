/*
 * ConfigurableMenuItem that inflates the item layout and finds its text view, always with view
 * type 0. It also applies the stored icon on every bind, which the base class does not do.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class SwitchIconMenuItem extends ConfigurableMenuItem {

    public static class SwitchIconHolder extends MenuItemHolder {

        public SwitchIconHolder(View view, int textViewId) {
            super(view, textViewId);
        }
    }

    public SwitchIconMenuItem(Context context, int itemId) {
        super(context, itemId, 0);
    }

    public SwitchIconMenuItem(Context context, int itemId, int iconResId, int textResId) {
        super(context, itemId, 0, iconResId, textResId);
    }

    @Override
    protected void bind() {
        // The base bind runs first, so the holder exists and the text is set before the icon is
        // placed.
        super.bind();
        if (iconResId != 0) {
            setIcon(iconResId);
        }
    }

    @Override
    protected MenuItemHolder inflateHolder(Context context, LayoutInflater inflater) {
        return createHolder(context, inflater);
    }

    protected SwitchIconHolder createHolder(Context context, LayoutInflater inflater) {
        // Inflating without a parent means the layout parameters of the layout's root are not
        // applied here.
        View view = inflater.inflate(PopupResources.Layout2.lbro_menu_item, null);
        return new SwitchIconHolder(view, PopupResources.Id.menu_item_text_view);
    }

    @Override
    public void setStatus(int iconResId) {
        super.setStatus(iconResId);
    }

}
