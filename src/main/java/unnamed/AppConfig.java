/*
 * Reads the device size flags from boolean resources and the release channel from the package name
 * in the constructor, then answers every query from those stored values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppConfig {

    /**
     * 0 means phone, 1 a tablet without the 10-inch flag, and 2 a 10-inch tablet.
     */
    private int tabletMode = 0;

    private final int channelTag;

    @Inject
    public AppConfig(Context context) {

        Resources resources = context.getResources();
        if (resources.getBoolean(ResourceIds.BoolIds.isTablet)) {
            // The 10-inch flag is read only when isTablet is true, so a device that sets only
            // isTablet10inch counts as a phone.
            if (resources.getBoolean(ResourceIds.BoolIds.isTablet10inch)) {
                tabletMode = 2;
            } else {
                tabletMode = 1;
            }
        } else {
            tabletMode = 0;
        }

        // A package name containing canary anywhere gives tag 2; every other name gives 3.
        if (context.getPackageName().contains("canary")) {
            channelTag = 2;
        } else {
            channelTag = 3;
        }
    }

    public boolean isPhone() {
        return tabletMode == 0;
    }

    public int getChannelTag() {
        return channelTag;
    }

    public String getChannelName() {
        switch (getChannelTag()) {
            case 2:
                return "canary";
            case 3:
                return "stable";
            // The constructor assigns only 2 or 3, so this branch runs only if getChannelTag is
            // overridden.
            default:
                Assertions.fail("Unknown version tag");
                return "";
        }
    }

    /**
     * Suffix of the settings store's preference key: the release channel.
     */
    public String getPrefsName() {
        return getChannelName();
    }

    /**
     * Joins the common_lang string to the default locale's country code with a hyphen; a locale
     * with no country leaves a trailing hyphen.
     */
    public static String getLocalizedName(Context context) {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return context.getString(
            ResourceIds.StringIds.common_lang) + "-" + country;
    }
}
