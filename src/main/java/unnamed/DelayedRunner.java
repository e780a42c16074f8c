/*
 * Calls a listener once after an initial delay, then repeatedly at a fixed delay, on the thread
 * that delivers the SafeHandler's messages. Each post creates a new CancelableTask and sends
 * message 0, which runs whatever task is current. fire reposts only after the listener returns, so
 * each period is counted from the end of the previous call.
 */
package unnamed;

import android.os.Message;

class DelayedRunner {

  private final ExpiryListener listener;
  /**
   * SafeHandler keeps its listener only weakly, so this field is what keeps the lambda alive.
   */
  private final SafeHandler.MessageListener handlerListener = msg -> DelayedRunner.this.onMessage(msg);
  private final SafeHandler handler = new SafeHandler(handlerListener);
  private CancelableTask pendingTask;
  private long delay;

  public interface ExpiryListener {
    void onExpired();
  }

  public DelayedRunner(ExpiryListener listener) {
    this.listener = listener;
  }

  public void restart(long initialDelay, long delay) {
    if (pendingTask != null) {
      pendingTask.cancel();
    }
    // drop the message of the previous schedule so it does not run the new task
    handler.removeMessages(0);
    this.delay = delay;
    post(initialDelay);
  }

  private void fire() {
    listener.onExpired();
    post(delay);
  }

  /**
   * The parameter shadows the field; restart passes the initial delay here, fire passes the field.
   */
  private void post(long delay) {
    pendingTask = new CancelableTask();
    handler.sendEmptyMessageDelayed(0, delay);
  }

  private void onMessage(Message msg) {
    if (pendingTask != null) {
      pendingTask.run();
    }
  }

  class CancelableTask implements Runnable {
    private boolean cancelled;

    private CancelableTask() {
    }

    @Override
    public void run() {
      if (cancelled) {
        return;
      }
      fire();
    }

    public void cancel() {
      cancelled = true;
    }
  }
}
