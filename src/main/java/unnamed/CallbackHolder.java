package unnamed;

/**
 * The class provides a holder for a callback to be passed from one object to another.
 */
public class CallbackHolder<UserDataType> {

  /**
   * onResult returns a boolean that handleResult passes back to its caller.
   */
  public interface Callback<UserDataType> {
    boolean onResult(int result, String message, UserDataType userData);
    void onCancel();
  }

  private Callback<UserDataType> callback;

  /**
   * Gives this callback holder the callback from outside.
   * @param callback - Callback of UserDataType.
   *
   */
  public void setCallback(Callback callback)
  {
    this.callback = callback;
  }

  /**
   * returns a callback of UserDataType
   */
  public Callback getCallback()
  {
    return callback;
  }

  /**
   * callback method to be called on the job completion.
   * @param result - code.
   * @param message - returned message.
   * @param userData - object of UserDataType.
   * @return - the callback's result, or false if no callback is set.
   */
  public boolean handleResult(int result, String message, UserDataType userData)
  {
    // Returns false when no callback is set.
    return callback != null ? callback.onResult(result, message, userData) : false;
  }

  /**
   * callback method to be called in case of job cancelling.
   * @return - true if a callback was notified.
   */
  public boolean cancel()
  {
    // Returns whether a callback was there to be told.
    if (callback != null) {
      callback.onCancel();
      return true;
    }
    return false;
  }

}
