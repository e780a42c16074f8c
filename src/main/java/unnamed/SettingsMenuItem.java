/*
 * A menu entry that is always visible and, when chosen, opens SettingsActivity with an extra
 * marking that it was opened from the app. Its model comes from the menu factory with the settings
 * id, icon and label.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.yandex.browser.lite.settings.SettingsActivity;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class SettingsMenuItem extends BaseMenuItem {

    private final Activity activity;

    @Inject
    public SettingsMenuItem(MenuItemFactory menuFactory, Activity activity) {
        super(menuFactory.createItem(R.id.lbro_menu_item_settings,
                R.mipmap.lbro_menu_icon_settings, R.string.lbro_menu_settings));

        // The content description reuses the label string.
        getModel().setContentDescription2(R.string.lbro_menu_settings);
        this.activity = activity;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void performAction() {

        final Intent intent = new Intent(activity, SettingsActivity.class);
        intent.putExtra("SettingsActivity.EXTRA_KEY_OPENED_FROM",
                "SettingsActivity.EXTRA_OPENED_FROM_APP");
        activity.startActivity(intent);
    }

    /**
     * Left empty: menu state changes do not alter this item.
     */
    @Override
    public void bind(MenuItemState state) {
    }
}
