/*
 * Holds drawable, layout, string and view resource ids in four nested constant classes, and
 * nothing here reads them. They share type prefixes and value ranges with AppResourceIds and
 * ErrorResourceIds, so ids from the three files interleave within each type, and one string
 * constant repeats a value from AppResourceIds.
 */
package unnamed;

public final class TablistResourceIds {

	/**
	 * Every id starts with 0x7F06: lbro_tab_item_background, 2131099666, is entry 0x12. The ids
	 * run one apart up to notify_panel_notification_icon_bg at 2131099679, then jump to
	 * 2131099692.
	 */
	public static final class TablistDrawables {
		public static final int lbro_tab_item_background = 2131099666;
		public static final int lbro_tablist_btn_close = 2131099667;
		public static final int notification_action_background = 2131099668;
		public static final int notification_bg = 2131099669;
		public static final int notification_bg_low = 2131099670;
		public static final int notification_bg_low_normal = 2131099671;
		public static final int notification_bg_low_pressed = 2131099672;
		public static final int notification_bg_normal = 2131099673;
		public static final int notification_bg_normal_pressed = 2131099674;
		public static final int notification_icon_background = 2131099675;
		public static final int notification_template_icon_bg = 2131099676;
		public static final int notification_template_icon_low_bg = 2131099677;
		public static final int notification_tile_bg = 2131099678;
		public static final int notify_panel_notification_icon_bg = 2131099679;
		public static final int tablist_close_tab_icon = 2131099692;
		public static final int tablist_empty_favicon = 2131099693;
	}

	/**
	 * Type 0x09, as in AppResourceIds.Layouts: lbro_tablist, 2131296274, comes right after
	 * lbro_settings_clear_data_dialog at 2131296273. The gap 2131296276 and 2131296277 between
	 * this class's second and third entries belongs to ErrorLayouts and AppResourceIds.Layouts.
	 */
	public static final class TablistLayouts {
		public static final int lbro_tablist = 2131296274;
		public static final int lbro_tablist_item = 2131296275;
		public static final int notification_action = 2131296278;
		public static final int notification_action_tombstone = 2131296279;
		public static final int notification_template_custom_big = 2131296280;
		public static final int notification_template_icon_group = 2131296281;
		public static final int notification_template_part_chronometer = 2131296282;
		public static final int notification_template_part_time = 2131296283;
	}

	/**
	 * common_lang repeats AppResourceIds.Strings.common_lang, 2131492881, so both fields name one
	 * string; status_bar_notification_info_overflow at 2131492994 is entry 0x82 of type 0x0C.
	 */
	public static final class TablistStrings {
		public static final int common_lang = 2131492881;
		public static final int lbro_tablist_item_title_default_text = 2131492983;
		public static final int status_bar_notification_info_overflow = 2131492994;
	}

	/**
	 * Type 0x07, shared with AppResourceIds.ViewIds and ErrorResourceIds.ErrorViewIds:
	 * action_container, 2131165184, is entry 0, toolbar_layout, 2131165311, is entry 0x7F, and
	 * ErrorViewIds.webview takes the next value, 2131165312. The lists interleave; for example,
	 * AppResourceIds.ViewIds.lbro_about_agreement at 2131165217 comes just after
	 * item_touch_helper_previous_elevation at 2131165216.
	 */
	public static final class TablistViewIds {
		public static final int action_container = 2131165184;
		public static final int action_divider = 2131165185;
		public static final int action_image = 2131165186;
		public static final int action_text = 2131165187;
		public static final int actions = 2131165188;
		public static final int async = 2131165195;
		public static final int blocking = 2131165196;
		public static final int chronometer = 2131165209;
		public static final int dashboard_layout = 2131165210;
		public static final int forever = 2131165211;
		public static final int icon = 2131165212;
		public static final int icon_group = 2131165213;
		public static final int info = 2131165214;
		public static final int italic = 2131165215;
		public static final int item_touch_helper_previous_elevation = 2131165216;
		public static final int lbro_tablist_item = 2131165286;
		public static final int lbro_tablist_item_btn_close = 2131165287;
		public static final int lbro_tablist_item_divider = 2131165288;
		public static final int lbro_tablist_item_favicon = 2131165289;
		public static final int lbro_tablist_item_title = 2131165290;
		public static final int lbro_tablist_item_url = 2131165291;
		public static final int lbro_tablist_stub = 2131165292;
		public static final int line1 = 2131165293;
		public static final int line3 = 2131165294;
		public static final int normal = 2131165297;
		public static final int notification_background = 2131165298;
		public static final int notification_main_column = 2131165299;
		public static final int notification_main_column_container = 2131165300;
		public static final int right_icon = 2131165301;
		public static final int right_side = 2131165302;
		public static final int tag_transition_group = 2131165306;
		public static final int text = 2131165307;
		public static final int text2 = 2131165308;
		public static final int time = 2131165309;
		public static final int title = 2131165310;
		public static final int toolbar_layout = 2131165311;
	}
}
