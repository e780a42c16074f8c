package unnamed;

import javax.inject.Provider;

public final class ContextMenuDelegateFactory implements DelegateProvider {
    private final Consumer<ContextMenuDelegate> delegateProvider;
    private final Provider<CurrentPopupHolder> holderProvider;

    @Override
    public Object get() {
        return create();
    }

    /**
     * Both providers are asserted non-null. These checks run only with assertions enabled.
     */
    public ContextMenuDelegateFactory(Consumer<ContextMenuDelegate> delegateProvider,
                                      Provider<CurrentPopupHolder> holderProvider) {
        assert delegateProvider != null;
        this.delegateProvider = delegateProvider;
        assert holderProvider != null;
        this.holderProvider = holderProvider;
    }

    /**
     * The delegate is built with a holder fetched now, then passed with the consumer to
     * Injectors.inject. Whatever that call returns is what create() returns.
     */
    public ContextMenuDelegate create() {
        return Injectors.inject(delegateProvider, new ContextMenuDelegate(holderProvider.get()));
    }

    public static DelegateProvider<ContextMenuDelegate> createWith(
            Consumer<ContextMenuDelegate> delegateProvider,
            Provider<CurrentPopupHolder> holderProvider) {
        return new ContextMenuDelegateFactory(delegateProvider, holderProvider);
    }
}
