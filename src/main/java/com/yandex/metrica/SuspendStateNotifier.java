/*
 * Observer contract: listeners register with addListener and then get resume and suspend calls;
 * there is no way to remove one.
 */
package com.yandex.metrica;

/**
 * Tells listeners when the app goes to the foreground (resume) and leaves it (suspend).
 */
public interface SuspendStateNotifier {

    void addListener(Listener listener);

    interface Listener {
        void resume();

        void suspend();
    }
}
