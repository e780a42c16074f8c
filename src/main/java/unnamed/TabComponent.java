/*
 * Exposes the current TabModel; TabListPresenter compares it on every show.
 */
package unnamed;

public interface TabComponent {
    public TabModel getTabManager();
}
