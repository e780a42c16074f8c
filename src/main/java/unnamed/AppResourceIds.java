/*
 * Groups integer resource ids into nested constant-only classes, and nothing here reads them.
 * Outside Styleables, each id packs a package byte, a type byte and a 16-bit entry, and each
 * nested class keeps a single type byte; every Layouts id, for example, starts with 0x7F09. One
 * field name can sit in two nested classes with different values, so the enclosing class, not the
 * name, picks the resource.
 */
package unnamed;

public final class AppResourceIds {

	/**
	 * Example: 2130771983 is 0x7F01000F, which splits into package byte 0x7F, type byte 0x01 and
	 * entry 0x000F. Every constant in this class shares the 0x7F01 prefix: the aapt that builds
	 * the resources puts attributes first.
	 */
	public static final class Attributes {
		public static final int lbro_checked = 2130771983;
		public static final int lbro_simpleSettingsItemViewStyle = 2130771984;
		public static final int lbro_switchSettingsItemViewStyle = 2130771985;
		public static final int lbro_title = 2130771986;
	}

	/**
	 * 2131296260 is 0x7F090004, entry 4 of type 0x09. The entries skip numbers, and some of the
	 * skipped values, such as 2131296263, belong to ErrorResourceIds.ErrorLayouts.
	 */
	public static final class Layouts {
		public static final int lbro_activity_settings = 2131296260;
		public static final int lbro_fragment_about = 2131296264;
		public static final int lbro_fragment_settings = 2131296265;
		public static final int lbro_settings_clear_data_dialog = 2131296273;
		public static final int lbro_view_switch_settings_item = 2131296277;
	}

	public static final class Strings {

		/**
		 * common_lang has the same value, 2131492881 (entry 0x11 of type 0x0C), as
		 * TablistResourceIds.TablistStrings.common_lang, so both fields name one string; changing
		 * one alone would split them.
		 */
		public static final int common_lang = 2131492881;

		public static final int lbro_about_agreement = 2131492883;
		public static final int lbro_about_agreement_url = 2131492884;
		public static final int lbro_about_app_name = 2131492885;
		public static final int lbro_about_build = 2131492886;
		public static final int lbro_about_content_description = 2131492887;
		public static final int lbro_about_copyright = 2131492888;
		public static final int lbro_about_credits = 2131492889;
		public static final int lbro_about_credits_third_party_url = 2131492890;
		public static final int lbro_about_privacy_policy = 2131492891;
		public static final int lbro_about_privacy_policy_url = 2131492892;
		public static final int lbro_about_version = 2131492893;
		public static final int lbro_about_yandex_apps = 2131492894;
		public static final int lbro_about_yandex_apps_url = 2131492895;

		public static final int lbro_clear_data_toast_text = 2131492904;
		public static final int lbro_setting_activity_title = 2131492959;

		public static final int lbro_setting_fragment_about = 2131492965;
		public static final int lbro_setting_fragment_clear_data = 2131492966;
		public static final int lbro_setting_fragment_enable_zen = 2131492967;
		public static final int lbro_setting_fragment_feedback = 2131492968;
		public static final int lbro_setting_fragment_help = 2131492969;
		public static final int lbro_setting_fragment_use_turbo = 2131492970;

		/**
		 * Numeric order here follows name order, not declaration order: cache_only is 2131492960,
		 * cancel_button 2131492961, clear_all 2131492962, clear_button 2131492963 and title
		 * 2131492964, just below the fragment ids that start at 2131492965.
		 */
		public static final int lbro_setting_clear_data_title = 2131492964;
		public static final int lbro_setting_clear_data_cache_only = 2131492960;
		public static final int lbro_setting_clear_data_clear_all = 2131492962;
		public static final int lbro_setting_clear_data_cancel_button = 2131492961;
		public static final int lbro_setting_clear_data_clear_button = 2131492963;

		public static final int lbro_settings_help_url = 2131492971;
	}

	/**
	 * Every id here starts with 0x7F0D; About, 2131558400, is entry 0 of that type.
	 */
	public static final class Styles {
		public static final int About = 2131558400;
		public static final int About_Item = 2131558401;
		public static final int Settings = 2131558408;
		public static final int Settings_ActionBar = 2131558409;
		public static final int Settings_ActionBar_TitleTextStyle = 2131558410;
		public static final int Settings_SettingsItemView = 2131558411;
		public static final int Settings_SettingsItemView_Simple = 2131558412;
		public static final int Settings_SettingsItemView_Switch = 2131558413;
		public static final int Theme_Settings = 2131558419;
	}

	/**
	 * The int constants are positions inside the two arrays below, and the prefix before the first
	 * underscore names the array each one indexes.
	 */
	public static final class Styleables {
		public static final int SimpleSettingsItemView_lbro_simpleSettingsItemViewStyle = 0;
		public static final int SimpleSettingsItemView_lbro_title = 1;
		public static final int SwitchSettingsItemView_lbro_checked = 0;
		public static final int SwitchSettingsItemView_lbro_switchSettingsItemViewStyle = 1;
		public static final int SwitchSettingsItemView_lbro_title = 2;

		/**
		 * The values equal Attributes.lbro_simpleSettingsItemViewStyle and Attributes.lbro_title
		 * in ascending order, so indices 0 and 1 above match; reordering the array without the
		 * indices would read the wrong attribute.
		 */
		public static final int[] SimpleSettingsItemView = new int[] {
			2130771984, 2130771986
		};

		/**
		 * Holds Attributes.lbro_checked, lbro_switchSettingsItemViewStyle and lbro_title at
		 * positions 0, 1 and 2, matching the SwitchSettingsItemView_ indices; lbro_title reuses
		 * 2130771986 from the array above.
		 */
		public static final int[] SwitchSettingsItemView = new int[] {
			2130771983, 2130771985, 2130771986
		};
	}

	/**
	 * Every id starts with 0x7F07; lbro_about_agreement here is 2131165217, entry 0x21, not the
	 * string 2131492883 that has the same name.
	 */
	public static final class ViewIds {
		public static final int lbro_about_agreement = 2131165217;
		public static final int lbro_about_app_name = 2131165218;
		public static final int lbro_about_build = 2131165219;
		public static final int lbro_about_button_layout = 2131165220;
		public static final int lbro_about_copyright = 2131165221;
		public static final int lbro_about_credits = 2131165222;
		public static final int lbro_about_logo = 2131165223;
		public static final int lbro_about_privacy_policy = 2131165224;
		public static final int lbro_about_version = 2131165225;
		public static final int lbro_about_yandex_apps = 2131165226;
		public static final int lbro_clear_data_dialog_cancel_button = 2131165229;
		public static final int lbro_clear_data_dialog_clear_button = 2131165230;
		public static final int lbro_clear_data_dialog_radio_button_cache_only = 2131165231;
		public static final int lbro_clear_data_dialog_radio_button_clear_all = 2131165232;
		public static final int lbro_clear_data_dialog_radio_group = 2131165233;
		public static final int lbro_clear_data_dialog_title = 2131165234;
		public static final int lbro_settings_about_item = 2131165277;
		public static final int lbro_settings_clear_data_item = 2131165278;
		public static final int lbro_settings_enable_turbo_item = 2131165279;
		public static final int lbro_settings_feedback_item = 2131165280;
		public static final int lbro_settings_help_item = 2131165281;
		public static final int lbro_settings_item_switch = 2131165282;
		public static final int lbro_settings_item_title = 2131165283;
		public static final int lbro_settings_root_view = 2131165284;
		public static final int lbro_settings_show_zen_item = 2131165285;
	}
}
