/*
 * Holds integer ids in two nested tables: ViewIds are looked up with findViewById, for example
 * suggest_results by SuggestPresenter, and ItemIds are passed to LayoutInflater.inflate, for
 * example lbro_item_suggest_result by SuggestAdapter2. Because every field is a static final int
 * set from a constant, the compiler copies the value into each place that uses it, so changing a
 * number here only takes effect in callers after they are recompiled.
 */
package unnamed;

public final class ResourceIds2 {
    public static final class ViewIds {
        public static final int action_container = 2131165184;
        public static final int action_divider = 2131165185;
        public static final int action_image = 2131165186;
        public static final int action_text = 2131165187;
        public static final int actions = 2131165188;
        public static final int async = 2131165195;
        public static final int blocking = 2131165196;
        public static final int chronometer = 2131165209;
        public static final int forever = 2131165211;
        public static final int icon = 2131165212;
        public static final int icon_group = 2131165213;
        public static final int info = 2131165214;
        public static final int italic = 2131165215;
        public static final int item_touch_helper_previous_elevation = 2131165216;
        public static final int lbro_fulltext_suggest = 2131165242;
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
        public static final int lbro_navigate_suggest_container = 2131165269;
        public static final int lbro_navigate_suggest_title = 2131165270;
        public static final int lbro_navigate_suggest_url = 2131165271;
        public static final int lbro_omnibar_security_icon = 2131165272;
        public static final int line1 = 2131165293;
        public static final int line3 = 2131165294;
        public static final int normal = 2131165297;
        public static final int notification_background = 2131165298;
        public static final int notification_main_column = 2131165299;
        public static final int notification_main_column_container = 2131165300;
        public static final int right_icon = 2131165301;
        public static final int right_side = 2131165302;
        public static final int suggest_container = 2131165304;
        public static final int suggest_results = 2131165305;
        public static final int tag_transition_group = 2131165306;
        public static final int text = 2131165307;
        public static final int text2 = 2131165308;
        public static final int time = 2131165309;
        public static final int title = 2131165310;
    }

    /**
     * Despite the name, these values are used as layout ids: SuggestAdapter2 inflates its row from
     * lbro_item_suggest_result here.
     */
    public static final class ItemIds {
        public static final int lbro_item_suggest_result = 2131296267;
        public static final int notification_action = 2131296278;
        public static final int notification_action_tombstone = 2131296279;
        public static final int notification_template_custom_big = 2131296280;
        public static final int notification_template_icon_group = 2131296281;
        public static final int notification_template_part_chronometer = 2131296282;
        public static final int notification_template_part_time = 2131296283;
        public static final int omnibar = 2131296284;
        public static final int omnibar_root = 2131296285;
        public static final int omnibox = 2131296286;
        public static final int toolbar = 2131296287;
    }
}
