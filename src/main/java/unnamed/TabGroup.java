/*
 * Declares, without behaviour, the calls made on one tab's content; each implementation decides
 * what every step does.
 */
package unnamed;

/**
 * Lifecycle of one tab's content: attached to and detached from the tab container, shown and
 * hidden, saved, and released when the tab goes away.
 */
public interface TabGroup {
    void attach();

    void detach();

    void show();

    void hide();

    void notifyChanged();

    void release();

    boolean isDestroyed();
}
