/*
 * Maps each settings screen to the fragment class that shows it and the string resource for its
 * title. instantiateFragment creates the fragment by class name, so each class needs a public
 * no-argument constructor. screens holds one copy of values(), which returns a new array on every
 * call.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;

public enum SettingsScreen {
    ROOT(SettingsFragment.class, AppResourceIds.Strings.lbro_setting_activity_title),
    ABOUT(AboutFragment.class, AppResourceIds.Strings.lbro_setting_fragment_about);

    public static final SettingsScreen[] screens = values();
    private final Class<? extends Fragment> fragmentClass;
    private final int titleRes;

    SettingsScreen(Class<? extends Fragment> fragmentClass, int titleRes) {
        this.fragmentClass = fragmentClass;
        this.titleRes = titleRes;
    }

    public Fragment instantiateFragment(Context context) {
        return Fragment.instantiate(context, fragmentClass.getName());
    }

    public int getTitleRes() {
        return titleRes;
    }
}
