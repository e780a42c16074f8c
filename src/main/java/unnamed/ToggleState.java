/*
 * Holds a single boolean flag that starts false and changes only through setEnabled.
 */
package unnamed;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToggleState {
    private boolean enabled = false;

    @Inject
    public ToggleState() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
