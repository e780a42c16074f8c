package unnamed;

/**
 * LazyTab returns null when no state could be loaded.
 */
public interface FullStateProvider {
    TabFullState getState();
}
