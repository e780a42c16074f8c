/*
 * Holds integer resource identifiers as nested constant classes, one class per resource kind. The
 * code here passes DrawableRes values to setImageResource and setBackgroundResource, and IdRes
 * values to findViewById and to ContainerBase. Because the fields are static final int constants,
 * javac copies their values into every class that reads them, so a changed value takes effect
 * there only after those classes are recompiled.
 */
package unnamed;

public final class OmnibarResourceIds {
    /**
     * Not read by the code in this document.
     */
    public static final class ColorRes {
        public static final int lbro_bar_divider_color = 2130968589;
        public static final int lbro_onmibar_tabmanager_count_color = 2130968599;
        public static final int lbro_onmibox_hint_color = 2130968600;
        public static final int lbro_onmibox_text_color = 2130968601;
        public static final int lbro_omnibox_backgroud_color = 2130968598;
        public static final int lbro_toolbar_background_color = 2130968617;
        public static final int lbro_toolbar_tabmanager_count_color = 2130968618;
    }

    /**
     * OmnibarActionButtonController uses the stop and refresh icons, and OmnibarRootController
     * uses the omnibar and omnibox backgrounds. Each value must name a drawable that the app
     * package holds, or the resource call throws Resources.NotFoundException.
     */
    public static final class DrawableRes {
        public static final int omnibar_background = 2131099680;
        public static final int omnibar_lock_closed_green_icon = 2131099681;
        public static final int omnibar_lock_closed_icon = 2131099682;
        public static final int omnibar_lock_opened_red_icon = 2131099683;
        public static final int omnibar_menu_collapse_icon = 2131099684;
        public static final int omnibar_menu_icon = 2131099685;
        public static final int omnibar_refresh_icon = 2131099686;
        public static final int omnibar_stop_icon = 2131099687;
        public static final int omnibar_tablist_icon = 2131099688;
        public static final int omnibox_background = 2131099689;
        public static final int omnibox_clear_icon = 2131099690;
        public static final int omnibox_tab_button = 2131099691;
        public static final int toolbar_close_all_tabs = 2131099694;
        public static final int toolbar_new_tab_icon = 2131099695;
        public static final int toolbar_tablist_icon = 2131099696;
        public static final int ya_progress = 2131099697;
    }

    /**
     * Also unread here; the omnibar's views come in through the ToolbarViews and Omnipanel getters
     * instead.
     */
    public static final class ViewIdRes {
        public static final int omnibar = 2131296284;
        public static final int omnibar_root = 2131296285;
        public static final int omnibox = 2131296286;
        public static final int toolbar = 2131296287;
    }

    /**
     * The close-all-tabs dialog in OmniboxPresenter takes its texts from R.string, not from these
     * fields, so editing these values does not change that dialog.
     */
    public static final class StringRes {
        public static final int common_lang = 2131492881;
        public static final int lbro_dialog_close_all_tab_message = 2131492905;
        public static final int lbro_dialog_close_all_tab_negative_button_text = 2131492906;
        public static final int lbro_dialog_close_all_tab_positive_button_text = 2131492907;
        public static final int lbro_omnibar_hint = 2131492944;
        public static final int lbro_omnibar_tablist_infinity_icon = 2131492945;
        public static final int lbro_omnibox_hint = 2131492946;
    }

    /**
     * OmnibarController looks up lbro_lite_omnibar_progress with findViewById, and OmnipanelView
     * hands lbro_lite_omnipanel to ContainerBase's constructor. findViewById returns null for an
     * id that is absent from the current layout.
     */
    public static final class IdRes {
        public static final int lbro_lite_omibox = 2131165245;
        public static final int lbro_lite_omnibar = 2131165246;
        public static final int lbro_lite_omnibar_action_button = 2131165247;
        public static final int lbro_lite_omnibar_menu_button = 2131165248;
        public static final int lbro_lite_omnibar_progress = 2131165249;
        public static final int lbro_lite_omnibar_tab_button = 2131165250;
        public static final int lbro_lite_omnibar_tab_button_root = 2131165251;
        public static final int lbro_lite_omnibar_tablist = 2131165252;
        public static final int lbro_lite_omnibar_tablist_add_button = 2131165253;
        public static final int lbro_lite_omnibar_tablist_close_button = 2131165254;
        public static final int lbro_lite_omnibar_tablist_tab_button = 2131165255;
        public static final int lbro_lite_omnibar_text = 2131165256;
        public static final int lbro_lite_omnibar_text_container = 2131165257;
        public static final int lbro_lite_omnibox_action_button = 2131165258;
        public static final int lbro_lite_omnibox_input = 2131165259;
        public static final int lbro_lite_omnipanel = 2131165260;
        public static final int lbro_lite_toolbar_tab_button_root = 2131165262;
        public static final int lbro_omnibar_security_icon = 2131165272;
    }
}
