package unnamed;

import android.content.Context;

class CreditsFormatter {
    /**
     * Fills the credits template with the third-party licences URL.
     */
    public static String formatCredits(Context context) {
        String thirdPartyUrl = context.getString(AppResourceIds.Strings.lbro_about_credits_third_party_url);
        // The lbro_about_credits string must take one format argument for the URL.
        return String.format(context.getString(AppResourceIds.Strings.lbro_about_credits), thirdPartyUrl);
    }
}
