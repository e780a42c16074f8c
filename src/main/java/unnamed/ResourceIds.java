/*
 * Re-exports the app's R string and bool resource identifiers as constants grouped by resource
 * type; AppConfig reads its identifiers from here.
 */
package unnamed;

import mod.laascraft.browser.R;

public final class ResourceIds {

    public static final class StringIds {
        public static final int common_lang = R.string.common_lang;
    }

    public static final class BoolIds {
        public static final int isTablet = R.bool.isTablet;
        public static final int isTablet10inch = R.bool.isTablet10inch;
    }
}
