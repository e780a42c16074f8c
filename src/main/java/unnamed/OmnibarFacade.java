/*
 * Single entry point that pushes browser state into the omnibar models. Some calls reach more than
 * one model: setTabCount updates both the tab counter and the omnibox counter, setQuery writes
 * both the page-info text and the omnibox text, and reset clears all three models. The other calls
 * touch only the omnibox model.
 */
package unnamed;

import javax.inject.Inject;

public class OmnibarFacade {

    private final PageInfoModel state;
    private final OmniboxModel model;
    private final TabCounterModel tabModel;

    @Inject
    public OmnibarFacade(PageInfoModel state, TabCounterModel tabModel, OmniboxModel model) {
        this.state = state;
        this.tabModel = tabModel;
        this.model = model;
    }

    public void setExpanded(boolean expanded) {
        model.setActive(expanded);
    }

    public void setTabCount(int count) {
        tabModel.setCount(count);
        model.setCounter(count);
    }

    public void setQuery(String query) {
        state.setText(query);
        model.setText(query);
    }

    public void setLockState(SecurityConstants.SecurityError securityLevel) {
        model.setSecurityLevel(securityLevel);
    }

    public void reset() {
        model.reset();
        state.clear();
        tabModel.reset();
    }

    public void setProgress(int progress) {
        model.setProgress(progress);
    }
}
