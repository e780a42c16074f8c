/*
 * Holds dimension resource ids as int constants in one nested class, and nothing here reads them.
 */
package unnamed;

public final class DimenResourceIds {

	/**
	 * Every id starts with 0x7F05: bro_dashboard_favicon_default_size, 2131034112, is entry 0, and
	 * dashboard_scale_factor, 2131034119, is entry 7. From lbro_thumbnails_bottom_padding at
	 * 2131034199 the ids run one apart through 2131034215.
	 */
	public static final class Dimens {
		public static final int bro_dashboard_favicon_default_size = 2131034112;
		public static final int dashboard_scale_factor = 2131034119;
		public static final int lbro_thumbnails_bottom_padding = 2131034199;
		public static final int lbro_thumbnails_cell_font_size = 2131034200;
		public static final int lbro_thumbnails_cell_stroke_width = 2131034201;
		public static final int lbro_thumbnails_cell_sub_size = 2131034202;
		public static final int lbro_thumbnails_cell_sub_text_size = 2131034203;
		public static final int lbro_thumbnails_cell_sub_text_size_10_12 = 2131034204;
		public static final int lbro_thumbnails_cell_sub_text_size_13 = 2131034205;
		public static final int lbro_thumbnails_cell_sub_text_size_4_6 = 2131034206;
		public static final int lbro_thumbnails_cell_sub_text_size_7_9 = 2131034207;
		public static final int lbro_thumbnails_cell_title_font_size = 2131034208;
		public static final int lbro_thumbnails_circle_stroke_size = 2131034209;
		public static final int lbro_thumbnails_corner_radius = 2131034210;
		public static final int lbro_thumbnails_favicon_max_size = 2131034211;
		public static final int lbro_thumbnails_padding = 2131034212;
		public static final int lbro_thumbnails_text_baseline_bottom_offset = 2131034213;
		public static final int lbro_thumbnails_text_baseline_center_offset = 2131034214;
		public static final int lbro_thumbnails_text_botom_margin = 2131034215;
	}
}
