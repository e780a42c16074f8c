/*
 * Fixed integer identifiers for popup dimensions, view ids, layouts and styles, grouped by kind in
 * the same form as AppResources2. The values fall in the same ranges as that class's matching
 * groups and fill its gaps. The text and title ids equal the AppResources2.Id fields of the same
 * names. As compile-time constants, they are inlined into the classes that read them.
 */
package unnamed;

public final class PopupResources {
    public static final class Dimen {
        public static final int lbro_popup_item_drawable_padding = 0x7f050038;
        public static final int lbro_popup_item_height = 0x7f050039;
        public static final int lbro_popup_item_highlight_dot_margin_right = 0x7f05003a;
        public static final int lbro_popup_item_highlight_dot_size = 0x7f05003b;
        public static final int lbro_popup_item_min_height = 0x7f05003c;
        public static final int lbro_popup_item_padding_horizontal = 0x7f05003d;
        public static final int lbro_popup_item_padding_left_right = 0x7f05003e;
        public static final int lbro_popup_item_padding_top_bottom = 0x7f05003f;
        public static final int lbro_popup_item_text_size = 0x7f050040;
        public static final int lbro_popup_layout_width = 0x7f050041;
        public static final int lbro_popup_min_width = 0x7f050042;
        public static final int lbro_popup_padding_top_bottom = 0x7f050043;
        public static final int lbro_popup_regular_layout_top_bottom_margin = 0x7f050044;
        public static final int lbro_popup_subitem_indicator_margin_end = 0x7f050045;
        public static final int lbro_popup_text_size = 0x7f050046;
        public static final int lbro_popup_title_text_size = 0x7f050047;
        public static final int lbro_popup_title_width = 0x7f050048;

        public Dimen() {
        }
    }

    public static final class Id {
        public static final int lbro_popup_list = 0x7f070059;
        public static final int menu_item_text_view = 0x7f07006f;
        public static final int menu_layout = 0x7f070070;
        /**
         * These are the same numbers as AppResources2.Id.text and AppResources2.Id.title, so a
         * comparison against either class's constant gives the same result.
         */
        public static final int text = 0x7f07007b;
        public static final int title = 0x7f07007e;

        public Id() {
        }
    }

    public static final class Layout2 {
        public static final int lbro_menu_item = 0x7f09000d;
        public static final int lbro_popup_item_layout = 0x7f09000e;
        public static final int lbro_popup_layout = 0x7f09000f;
        public static final int lbro_popup_title_layout = 0x7f090010;

        public Layout2() {
        }
    }

    /**
     * The style values use a range that no class in AppResources2 draws from. TopPopupAnimation
     * sits apart from the others at 0x7f0d0014 while still following the alphabetical order.
     */
    public static final class Style {
        public static final int BottomPopupAnimation = 0x7f0d0003;
        public static final int LeftPopupAnimation = 0x7f0d0004;
        public static final int PopupItemText = 0x7f0d0005;
        public static final int RightPopupAnimation = 0x7f0d0006;
        public static final int TopPopupAnimation = 0x7f0d0014;

        public Style() {
        }
    }
}
