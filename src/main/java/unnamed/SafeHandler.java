package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Reference to listener is weak, therefore any references in listener will not cause leaks when using
 * {@link SafeHandler}.
 */
@SuppressWarnings("WeakerAccess")
public class SafeHandler extends Handler {

  /**
   * Held weakly, so the caller must keep its own strong reference to the listener; once it is
   * collected, messages are dropped silently.
   */
  private final WeakReference<MessageListener> listenerRef;

  /**
   * Binds to the calling thread's Looper, as the no-argument Handler constructor does.
   */
  public SafeHandler(MessageListener listener) {
    listenerRef = new WeakReference<>(listener);
  }

  public SafeHandler(Looper looper, MessageListener listener) {
    super(looper);
    listenerRef = new WeakReference<>(listener);
  }

  @Override
  public void handleMessage(Message msg) {
    MessageListener listener = listenerRef.get();
    if (listener == null) {
      return;
    }
    listener.handleMessage(msg);
  }

  public interface MessageListener {
    void handleMessage(Message msg);
  }
}
