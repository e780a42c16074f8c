/*
 * Groups fixed int identifiers into three nested classes, Id, Layout2 and String, by the kind
 * their names give. Every field is a static final int with a literal value, so Java copies the
 * value into each class that reads it at compile time. A changed number here takes effect
 * elsewhere only after those classes are rebuilt too.
 */
package unnamed;

public final class LbroResources {
    /**
     * Values rise in the order listed but are not contiguous. 2131165241 is followed by
     * 2131165243, and 2131165244 by 2131165274, so no value can be inferred from its neighbour.
     */
    public static final class Id {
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
    }

    /**
     * Three layout identifiers; none repeats a value from Id or String.
     */
    public static final class Layout2 {
        public static final int lbro_error_view = 2131296263;
        public static final int lbro_httpauth_dialog = 2131296266;
        public static final int lbro_video_loading_progress = 2131296276;
    }

    /**
     * Inside LbroResources this nested class hides java.lang.String, so any text value declared in
     * this file would need the full name java.lang.String.
     */
    public static final class String {
        /**
         * Values here also rise with gaps, for example 2131492908 to 2131492918 and 2131492958 to
         * 2131492978.
         */
        public static final int lbro_download_descr = 2131492908;
        public static final int lbro_httpauth_action_cancel = 2131492918;
        public static final int lbro_httpauth_hint_password = 2131492919;
        public static final int lbro_httpauth_hint_username = 2131492920;
        public static final int lbro_httpauth_title_sign_in = 2131492921;
        public static final int lbro_litewebview_audio_permission_request_message = 2131492927;
        public static final int lbro_litewebview_audio_permission_request_title = 2131492928;
        public static final int lbro_litewebview_location_permission_request_allow = 2131492929;
        public static final int lbro_litewebview_location_permission_request_disallow = 2131492930;
        public static final int lbro_litewebview_location_permission_request_message = 2131492931;
        public static final int lbro_litewebview_location_permission_request_title = 2131492932;
        public static final int lbro_litewebview_reuquest_message_start = 2131492933;
        public static final int lbro_litewebview_video_permission_request_message = 2131492934;
        public static final int lbro_litewebview_video_permission_request_title = 2131492935;
        public static final int lbro_protect_text_logo = 2131492947;
        public static final int lbro_protect_title = 2131492948;
        public static final int lbro_security_error_allow = 2131492949;
        public static final int lbro_security_error_dialog_allow = 2131492950;
        public static final int lbro_security_error_dialog_disallow = 2131492951;
        public static final int lbro_security_error_disallow = 2131492952;
        public static final int lbro_security_error_message = 2131492953;
        public static final int lbro_security_error_sb_dialog_message = 2131492954;
        public static final int lbro_security_error_sb_dialog_title = 2131492955;
        public static final int lbro_security_error_ssl_dialog_message = 2131492956;
        public static final int lbro_security_error_ssl_dialog_title = 2131492957;
        public static final int lbro_security_title = 2131492958;
        public static final int lbro_ssl_error_message = 2131492978;
        public static final int lbro_ssl_error_title = 2131492979;
        public static final int lbro_ssl_security_allow = 2131492980;
        public static final int lbro_ssl_security_disallow = 2131492981;
    }
}
