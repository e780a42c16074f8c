/*
 * Android resource ids kept as int constants and grouped by resource kind in nested classes.
 * FaviconLoader hands the two URL format strings to context.getString, so each value must be a
 * valid id of its kind for such lookups to resolve.
 */
package unnamed;

public final class AppResources {
    public static final class Strings {
        public static final int bro_dashboard_service_lang = 2131492868;
        public static final int bro_dashboard_url_format = 2131492869;
        public static final int bro_favicon_url_format = 2131492870;
        public static final int common_lang = 2131492881;
    }
    public static final class Dimens {
        public static final int bro_dashboard_favicon_default_size = 2131034112;
        public static final int dashboard_scale_factor = 2131034119;
    }
    public static final class Drawables {
        public static final int default_favicon = 2131099654;
    }
    public static final class Colors {
        public static final int bro_dashboard_thumb_default_color = 2130968576;
        public static final int bro_dashboard_thumb_font_color_dark = 2130968577;
        public static final int bro_dashboard_thumb_font_color_light = 2130968578;
    }
}
