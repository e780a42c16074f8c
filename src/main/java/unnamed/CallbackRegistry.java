package unnamed;

/**
 * Accepts Runnable callbacks that the implementing class runs when its own event happens.
 */
public interface CallbackRegistry {
    void addCallback(Runnable callback);
}
