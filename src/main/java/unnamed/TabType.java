/*
 * Defines the shared ActivationParams objects that ActivationController compares by identity. Each
 * constant starts from the default mode 2 and sets 1 or 3 for the parts it changes; darkSide and
 * lightSide first reset every mode to 3. tabList, darkSide and lightSide are sticky, so activating
 * them updates only the controller's previous state, while the rest also become current.
 */
package unnamed;

public interface TabType {
    /**
     * newTab, zeroTab and sessionness are built with the same settings but are separate objects,
     * so isZeroTab and isNewTabOrSession still tell them apart.
     */
    ActivationParams newTab = new ActivationParams("NEW_TAB")
            .setRootMode(1)
            .setTabHellMode(1)
            .setWebTabMode(1);

    ActivationParams zeroTab = new ActivationParams("ZERO_TAB")
            .setRootMode(1)
            .setTabHellMode(1)
            .setWebTabMode(1);

    ActivationParams omniDown = new ActivationParams("OMNI_DOWN")
            .setTabListMode(1)
            .setRootMode(1)
            .setTabHellMode(1);

    ActivationParams tabHell = new ActivationParams("TAB_HELL")
            .setRootMode(1)
            .setOmniMode(1)
            .setWebTabMode(1)
            .setTabHellMode(3);

    ActivationParams tabList = new ActivationParams("TAB_LIST")
            .setZeroMode(1)
            .setOmniMode(1)
            .setDarkMode(1)
            .setTabHellMode(3)
            .markSticky();

    ActivationParams webTab = new ActivationParams("WEB_TAB")
            .setTabListMode(1)
            .setLightMode(1);

    ActivationParams darkSide = new ActivationParams("DARK_SIDE")
            .resetAll()
            .setOmniMode(1)
            .markSticky();

    ActivationParams lightSide = new ActivationParams("LIGHT_SIDE")
            .resetAll()
            .setOmniMode(2)
            .markSticky();

    ActivationParams sessionness = new ActivationParams("SESSIONNESS")
            .setRootMode(1)
            .setTabHellMode(1)
            .setWebTabMode(1);
}
