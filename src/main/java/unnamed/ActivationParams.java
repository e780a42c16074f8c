/*
 * Holds one integer mode per UI part plus a sticky flag, built by chaining setters that each
 * return the same object. The name only feeds toString(). Instances are mutable and TabType shares
 * them as constants, so a setter called on one of those changes it for every holder.
 */
package unnamed;

/**
 * Builder of per-component activation modes; every mode is 2 by default
 * and 3 after resetAll().
 */
public class ActivationParams {

    /**
     * Modes default to 2; TabType entries set 1 or 3 for the parts they change.
     */
    private int rootMode = 2;
    private int zeroMode = 2;
    private int tabHellMode = 2;
    private int omniMode = 2;
    private int tabListMode = 2;
    private int webTabMode = 2;
    private int darkMode = 2;
    private int lightMode = 2;
    /**
     * Read by ActivationController: sticky params never become its current state.
     */
    private boolean sticky = false;
    /**
     * Used only by toString(); ActivationController compares params by identity, not by name.
     */
    private final String name;

    public ActivationParams(String name) {
        this.name = name;
    }

    public int getRootMode() {
        return rootMode;
    }

    public int getZeroMode() {
        return zeroMode;
    }

    public int getTabHellMode() {
        return omniMode;
    }

    public int getOmniMode() {
        return tabHellMode;
    }


    public ActivationParams setRootMode(int mode) {
        rootMode = mode;

        return this;
    }

    public ActivationParams setZeroMode(int mode) {
        zeroMode = mode;

        return this;
    }

    public ActivationParams setTabHellMode(int mode) {
        omniMode = mode;

        return this;
    }

    public ActivationParams setOmniMode(int mode) {
        tabHellMode = mode;

        return this;
    }

    public int getTabListMode() {
        return tabListMode;
    }

    public ActivationParams setTabListMode(int mode) {
        tabListMode = mode;

        return this;
    }

    public int getWebTabMode() {
        return webTabMode;
    }

    public ActivationParams setWebTabMode(int mode) {
        webTabMode = mode;

        return this;
    }

    public int getDarkMode() {
        return darkMode;
    }


    public ActivationParams setDarkMode(int mode) {
        darkMode = mode;

        return this;
    }

    /**
     * One-way: no method clears the flag once it is set.
     */
    public ActivationParams markSticky() {
        sticky = true;

        return this;
    }

    public ActivationParams setLightMode(int mode) {
        lightMode = mode;

        return this;
    }

    public int getLightMode() {
        return lightMode;
    }

    public boolean isSticky() {
        return sticky;
    }

    /**
     * Sets all eight modes to 3 but leaves sticky and name as they are; callers chain setters
     * after it, as darkSide does with setOmniMode(1).
     */
    public ActivationParams resetAll() {
        rootMode = 3;
        zeroMode = 3;
        tabHellMode = 3;
        omniMode = 3;
        tabListMode = 3;
        webTabMode = 3;
        darkMode = 3;
        lightMode = 3;


        return this;
    }

    @Override
    public String toString() {
        // Prints only the name, e.g. ActivationParams{mName='NEW_TAB'} for TabType.newTab; the
        // modes are left out.
        return "ActivationParams{" +
                "mName='" + name + '\'' +
                '}';
    }
}
