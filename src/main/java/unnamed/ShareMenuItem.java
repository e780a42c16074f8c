/*
 * A menu entry that shares the current url as plain text through the system chooser. The chooser
 * title is read from resources once, in the constructor; performAction takes the url from
 * requireUrl() each time it is tapped.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import javax.inject.Inject;

import mod.laascraft.browser.R;

public class ShareMenuItem extends UrlMenuItem {

    private final Activity activity;
    private final String shareTitle;

    @Inject
    public ShareMenuItem(MenuItemFactory menuFactory, Activity activity) {
        super(menuFactory.createItem(R.id.lbro_menu_item_share,
                R.mipmap.lbro_menu_icon_share, R.string.lbro_menu_share));
        this.activity = activity;
        Resources resources = this.activity.getResources();
        shareTitle = resources.getString(R.string.lbro_share_url_title);

        getModel().setContentDescription2(R.string.lbro_menu_share);
    }

    @Override
    public void performAction() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, requireUrl());

        // createChooser wraps the send intent so the user picks the target app on every share.
        activity.startActivity(Intent.createChooser(share, shareTitle));
    }
}
