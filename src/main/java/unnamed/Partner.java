/*
 * Lists partners, each pairing a clid value with its dashboard XML resource and a highlighted
 * flag. fromClid compares clids by exact string equality and falls back to LITEBRO when nothing
 * matches, null included, since equals(null) is false.
 */
package unnamed;

import mod.laascraft.browser.R;

public enum Partner {
    LITEBRO("2299773", R.xml.dashboard_default, false),
    BEELINE("2306051", R.xml.dashboard_beeline, false),
    FLY_MEGA("2315197", R.xml.dashboard_fly_mega, false),
    HUAWEI("2307002", R.xml.dashboard_huawei, true);

    public final int xmlResourceId;
    public final String clid;
    public boolean highlighted;

    Partner(String clid, int xmlResourceId, boolean highlighted) {
        this.clid = clid;
        this.xmlResourceId = xmlResourceId;
        this.highlighted = highlighted;
    }

    public static Partner fromClid(String testLabel) {
        for (Partner partner : Partner.values()) {
            if (partner.clid.equals(testLabel)) {
                return partner;
            }
        }
        return LITEBRO;
    }
}
