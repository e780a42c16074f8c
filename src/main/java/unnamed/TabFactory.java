/*
 * Creates tabs either from LoadParams for new loads or from TabCreationParams carrying saved
 * state.
 */
package unnamed;

public interface TabFactory {
    Tab createTabFor(LoadParams loadParams);

    Tab createTab(TabCreationParams tabParams);
}
