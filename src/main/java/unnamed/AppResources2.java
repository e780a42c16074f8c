/*
 * Holds fixed integer identifiers, grouped into nested classes by kind: drawables, dimensions,
 * view ids and layouts. Every field is a static final int with a constant initializer, so Java
 * inlines the value into each class that reads it at compile time, and a changed number reaches
 * such callers only when they are recompiled. Within each nested class the names are in
 * alphabetical order and the values rise with them. No field is computed or assigned at run time,
 * and no class here has instance state.
 */
package unnamed;

public final class AppResources2 {
    /**
     * The drawable values share one upper part and rise in declaration order, but not by one each
     * time. For example, 0x7f060002 is followed by 0x7f060006 and then 0x7f060014, so the values
     * are not consecutive indices.
     */
    public static final class Drawable2 {
        public static final int bookmarks_shadow_bg = 0x7f060002;
        public static final int default_favicon = 0x7f060006;
        /**
         * The notification entries from here to the end of the class form one run with no gaps,
         * from 0x7f060014 to 0x7f06001f.
         */
        public static final int notification_action_background = 0x7f060014;
        public static final int notification_bg = 0x7f060015;
        public static final int notification_bg_low = 0x7f060016;
        public static final int notification_bg_low_normal = 0x7f060017;
        public static final int notification_bg_low_pressed = 0x7f060018;
        public static final int notification_bg_normal = 0x7f060019;
        public static final int notification_bg_normal_pressed = 0x7f06001a;
        public static final int notification_icon_background = 0x7f06001b;
        public static final int notification_template_icon_bg = 0x7f06001c;
        public static final int notification_template_icon_low_bg = 0x7f06001d;
        public static final int notification_tile_bg = 0x7f06001e;
        public static final int notify_panel_notification_icon_bg = 0x7f06001f;

        /**
         * The explicit public no-argument constructor lets the class be instantiated, but an
         * instance carries nothing. Every constant is read through the class name.
         */
        public Drawable2() {
        }
    }

    /**
     * The dimension values span 0x7f050000 to 0x7f050079 with gaps. PopupResources.Dimen fills
     * part of one gap, 0x7f050038 to 0x7f050048, which lies between lbro_bookmarks_height and
     * lbro_thumbnails_bottom_padding. So the two classes draw from one value space without a
     * collision.
     */
    public static final class Dimen {
        public static final int bro_dashboard_favicon_default_size = 0x7f050000;
        public static final int compat_button_inset_horizontal_material = 0x7f050002;
        public static final int compat_button_inset_vertical_material = 0x7f050003;
        public static final int compat_button_padding_horizontal_material = 0x7f050004;
        public static final int compat_button_padding_vertical_material = 0x7f050005;
        public static final int compat_control_corner_material = 0x7f050006;
        public static final int dashboard_scale_factor = 0x7f050007;
        public static final int fastscroll_default_thickness = 0x7f050008;
        public static final int fastscroll_margin = 0x7f050009;
        public static final int fastscroll_minimum_range = 0x7f05000a;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f05000b;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f05000c;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f05000d;
        public static final int lbro_bookmarks_cell_end_padding = 0x7f050017;
        public static final int lbro_bookmarks_cell_height = 0x7f050018;
        public static final int lbro_bookmarks_cell_padding = 0x7f050019;
        public static final int lbro_bookmarks_cell_start_padding = 0x7f05001a;
        public static final int lbro_bookmarks_cell_title_text_size = 0x7f05001b;
        public static final int lbro_bookmarks_cell_vertical_padding = 0x7f05001c;
        public static final int lbro_bookmarks_cell_width = 0x7f05001d;
        public static final int lbro_bookmarks_height = 0x7f05001e;
        public static final int lbro_thumbnails_bottom_padding = 0x7f050057;
        public static final int lbro_thumbnails_cell_font_size = 0x7f050058;
        public static final int lbro_thumbnails_cell_stroke_width = 0x7f050059;
        public static final int lbro_thumbnails_cell_sub_size = 0x7f05005a;
        public static final int lbro_thumbnails_cell_sub_text_size = 0x7f05005b;
        /**
         * These four sub_text_size variants are separate constants with distinct values, and
         * nothing in this file chooses among them. Their values follow the names' alphabetical
         * order, which puts _10_12 (0x7f05005c) and _13 before _4_6 and _7_9 (0x7f05005f).
         */
        public static final int lbro_thumbnails_cell_sub_text_size_10_12 = 0x7f05005c;
        public static final int lbro_thumbnails_cell_sub_text_size_13 = 0x7f05005d;
        public static final int lbro_thumbnails_cell_sub_text_size_4_6 = 0x7f05005e;
        public static final int lbro_thumbnails_cell_sub_text_size_7_9 = 0x7f05005f;
        public static final int lbro_thumbnails_cell_title_font_size = 0x7f050060;
        public static final int lbro_thumbnails_circle_stroke_size = 0x7f050061;
        public static final int lbro_thumbnails_corner_radius = 0x7f050062;
        public static final int lbro_thumbnails_favicon_max_size = 0x7f050063;
        public static final int lbro_thumbnails_padding = 0x7f050064;
        public static final int lbro_thumbnails_text_baseline_bottom_offset = 0x7f050065;
        public static final int lbro_thumbnails_text_baseline_center_offset = 0x7f050066;
        public static final int lbro_thumbnails_text_botom_margin = 0x7f050067;
        public static final int notification_action_icon_size = 0x7f05006b;
        public static final int notification_action_text_size = 0x7f05006c;
        public static final int notification_big_circle_margin = 0x7f05006d;
        public static final int notification_content_margin_start = 0x7f05006e;
        public static final int notification_large_icon_height = 0x7f05006f;
        public static final int notification_large_icon_width = 0x7f050070;
        public static final int notification_main_column_padding_top = 0x7f050071;
        public static final int notification_media_narrow_margin = 0x7f050072;
        public static final int notification_right_icon_size = 0x7f050073;
        public static final int notification_right_side_padding_top = 0x7f050074;
        public static final int notification_small_icon_background_padding = 0x7f050075;
        public static final int notification_small_icon_size_as_large = 0x7f050076;
        public static final int notification_subtext_size = 0x7f050077;
        public static final int notification_top_pad = 0x7f050078;
        public static final int notification_top_pad_large_text = 0x7f050079;

        public Dimen() {
        }
    }

    /**
     * text (0x7f07007b) and title (0x7f07007e) hold exactly the same values as the fields of the
     * same names in PopupResources.Id. PopupResources' other ids fit into gaps here:
     * menu_item_text_view and menu_layout take 0x7f07006f and 0x7f070070, between line3 and
     * normal.
     */
    public static final class Id {
        public static final int action_container = 0x7f070000;
        public static final int action_divider = 0x7f070001;
        public static final int action_image = 0x7f070002;
        public static final int action_text = 0x7f070003;
        public static final int actions = 0x7f070004;
        public static final int async = 0x7f07000b;
        public static final int blocking = 0x7f07000c;
        public static final int bookmarks_layout = 0x7f07000d;
        public static final int bro_lite_bookmarks_cell_icon = 0x7f07000e;
        public static final int chronometer = 0x7f070019;
        public static final int forever = 0x7f07001b;
        public static final int icon = 0x7f07001c;
        public static final int icon_group = 0x7f07001d;
        public static final int info = 0x7f07001e;
        public static final int italic = 0x7f07001f;
        public static final int item_touch_helper_previous_elevation = 0x7f070020;
        public static final int lbro_bookmarks_item_root = 0x7f07002b;
        public static final int lbro_bookmarks_list = 0x7f07002c;
        public static final int line1 = 0x7f07006d;
        public static final int line3 = 0x7f07006e;
        public static final int normal = 0x7f070071;
        public static final int notification_background = 0x7f070072;
        public static final int notification_main_column = 0x7f070073;
        public static final int notification_main_column_container = 0x7f070074;
        public static final int right_icon = 0x7f070075;
        public static final int right_side = 0x7f070076;
        public static final int tag_transition_group = 0x7f07007a;
        public static final int text = 0x7f07007b;
        public static final int text2 = 0x7f07007c;
        public static final int time = 0x7f07007d;
        public static final int title = 0x7f07007e;

        public Id() {
        }
    }

    /**
     * The lbro_bookmarks pair sits at 0x7f090005 and 0x7f090006, and the notification group runs
     * without gaps from 0x7f090016 to 0x7f09001b. PopupResources.Layout2 takes 0x7f09000d to
     * 0x7f090010 in between.
     */
    public static final class Layout2 {
        public static final int lbro_bookmarks_cell = 0x7f090005;
        public static final int lbro_bookmarks_root = 0x7f090006;
        public static final int notification_action = 0x7f090016;
        public static final int notification_action_tombstone = 0x7f090017;
        public static final int notification_template_custom_big = 0x7f090018;
        public static final int notification_template_icon_group = 0x7f090019;
        public static final int notification_template_part_chronometer = 0x7f09001a;
        public static final int notification_template_part_time = 0x7f09001b;

        public Layout2() {
        }
    }
}
