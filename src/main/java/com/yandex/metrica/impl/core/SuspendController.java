/*
 * Bridges suspend and resume notifications to a service-side callback. The notifier calls
 * suspend() and resume(), which update a volatile flag and forward the change to the callback if
 * one is set. The controller starts suspended.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.SuspendStateNotifier;

import unnamed.SuspendStateProvider;

public class SuspendController implements SuspendStateProvider, SuspendStateNotifier.Listener {
  private volatile boolean suspended = true;
  private volatile SuspendStateProvider.Callback callback;

  @Override
  public boolean isSuspended() {
    return suspended;
  }

  @Override
  public void setCallback(SuspendStateProvider.Callback callback) {
    this.callback = callback;
  }

  @Override
  public void resume() {
    suspended = false;
    // Copied to a local variable so that a concurrent setCallback cannot make it null between the
    // check and the call.
    SuspendStateProvider.Callback callback = this.callback;
    if (callback != null) {
      callback.onResumed();
    }
  }

  @Override
  public void suspend() {
    suspended = true;
    SuspendStateProvider.Callback callback = this.callback;
    if (callback != null) {
      callback.onSuspended();
    }
  }
}
