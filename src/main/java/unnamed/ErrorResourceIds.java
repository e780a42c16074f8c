/*
 * Collects layout and view resource ids in two nested constant classes that share their type
 * prefixes with AppResourceIds.
 */
package unnamed;

public final class ErrorResourceIds {

	/**
	 * Same 0x7F09 type as AppResourceIds.Layouts; lbro_error_view, 2131296263, falls between that
	 * class's 2131296260 and 2131296264.
	 */
	public static final class ErrorLayouts {
		public static final int lbro_error_view = 2131296263;
		public static final int lbro_httpauth_dialog = 2131296266;
		public static final int lbro_video_loading_progress = 2131296276;
		public static final int zen_feed_content = 2131296288;
		public static final int zenfeed_layout = 2131296289;
	}

	/**
	 * Same 0x7F07 type as AppResourceIds.ViewIds; lbro_error_allow_button, 2131165235, follows
	 * lbro_clear_data_dialog_title at 2131165234 there.
	 */
	public static final class ErrorViewIds {
		public static final int lbro_error_allow_button = 2131165235;
		public static final int lbro_error_disallow_button = 2131165236;
		public static final int lbro_error_icon_protect = 2131165237;
		public static final int lbro_error_logo_protect = 2131165238;
		public static final int lbro_error_message = 2131165239;
		public static final int lbro_error_text_protect = 2131165240;
		public static final int lbro_error_title = 2131165241;
		public static final int lbro_http_auth_password = 2131165243;
		public static final int lbro_http_auth_username = 2131165244;
		public static final int lbro_progress = 2131165274;
		public static final int lbro_progress_indicator = 2131165275;
		public static final int stub = 2131165303;
		public static final int webview = 2131165312;
		public static final int zenfeed_viewstub = 2131165314;
	}
}
