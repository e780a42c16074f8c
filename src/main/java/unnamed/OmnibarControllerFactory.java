/*
 * Builds an OmnibarController from eight providers, calling each one once per create. Each create
 * runs OmnibarController's constructor, which binds the views and installs listeners, so a second
 * call does that binding a second time.
 */
package unnamed;

import android.app.Activity;

import javax.inject.Provider;

public final class OmnibarControllerFactory implements DelegateProvider {
    private final Provider<Activity> activity;
    private final Provider<OmnibarFacade> facade;
    private final Provider<OmnibarLayoutPresenter> layoutPresenter;
    private final Provider<OmnibarPanel> panel;
    private final Provider<PageInfoModel> pageInfoModel;
    private final Provider<OmnipanelView> omnipanelView;
    private final Provider<ProgressPresenter> progressPresenter;
    private final Provider<OmnibarRootController> rootController;

    @Override
    public Object get() {
        return create();
    }

    /**
     * Parameter order follows the OmnibarController constructor, not the field order. Every
     * parameter has a distinct Provider type, so a swapped argument fails to compile.
     */
    public OmnibarControllerFactory(Provider<Activity> activity, Provider<OmnibarRootController> rootController,
            Provider<OmnibarPanel> panel, Provider<OmnipanelView> omnipanelView,
            Provider<ProgressPresenter> progressPresenter, Provider<OmnibarFacade> facade,
            Provider<PageInfoModel> pageInfoModel, Provider<OmnibarLayoutPresenter> layoutPresenter) {
        // These asserts run only when assertions are enabled; otherwise a null provider surfaces
        // as a NullPointerException in create().
        assert activity != null;
        this.activity = activity;
        assert rootController != null;
        this.rootController = rootController;
        assert panel != null;
        this.panel = panel;
        assert omnipanelView != null;
        this.omnipanelView = omnipanelView;
        assert progressPresenter != null;
        this.progressPresenter = progressPresenter;
        assert facade != null;
        this.facade = facade;
        assert pageInfoModel != null;
        this.pageInfoModel = pageInfoModel;
        assert layoutPresenter != null;
        this.layoutPresenter = layoutPresenter;
    }

    public OmnibarController create() {
        return new OmnibarController(this.activity.get(), this.rootController.get(), this.panel.get(), this.omnipanelView.get(), this.progressPresenter.get(), this.facade.get(), this.pageInfoModel.get(), this.layoutPresenter.get());
    }

    /**
     * The class implements the raw DelegateProvider, so this method returns it as
     * DelegateProvider<OmnibarController> through an unchecked conversion.
     */
    public static DelegateProvider<OmnibarController> create(Provider<Activity> provider, Provider<OmnibarRootController> provider2, Provider<OmnibarPanel> provider3, Provider<OmnipanelView> provider4, Provider<ProgressPresenter> provider5, Provider<OmnibarFacade> provider6, Provider<PageInfoModel> provider7, Provider<OmnibarLayoutPresenter> provider8) {
        return new OmnibarControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }
}
