/*
 * Runs IconProcessor.process on a background thread and hands the outcome to a Callback on the
 * main thread; any Throwable from processing becomes an onError call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class ProcessTask extends AsyncTask<Void, Void, IconProcessor.ProcessResult> {

  private final Bitmap bitmap;
  private final int size;
  private final float scale;
  private final IconProcessor processor;
  private final Callback<IconProcessor.ProcessResult> callback;
  private Throwable error;

  /**
   * size and scale are passed unchanged as process's second and third arguments, whatever they
   * hold.
   */
  public ProcessTask(Bitmap bitmap,
      int size, float scale,
      IconProcessor processor,
      Callback<IconProcessor.ProcessResult> callback) {

    this.bitmap = bitmap;
    this.size = size;
    this.scale = scale;
    this.processor = processor;
    this.callback = callback;
  }

  @Override
  protected IconProcessor.ProcessResult doInBackground(Void... voids) {
    return processIcon(voids);
  }

  protected IconProcessor.ProcessResult processIcon(Void... voids) {
    IconProcessor.ProcessResult processResult = null;
    try {
      processResult = processor.process(bitmap, size, scale);
    } catch (Throwable e) {
      // Catching every Throwable keeps failures off the worker thread; the error is kept for
      // deliverResult and the result stays null.
      error = e;
    }
    return processResult;
  }

  @Override
  protected void onPostExecute(IconProcessor.ProcessResult processResult) {
    deliverResult(processResult);
  }

  protected void deliverResult(IconProcessor.ProcessResult processResult) {
    // A null result with no stored error still goes to onResult.
    if (error == null) {
      callback.onResult(processResult);
    } else {
      callback.onError(error);
    }
  }
}
