/*
 * process replaces a background color of 0 with Color.WHITE before create, whose checks require a
 * non-null bitmap and a non-zero color; the bitmap itself passes through unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pairs a favicon with its background color
 */
class IconProcessor {

  public static class ProcessResult {
    public final Bitmap bitmap;
    public final int color;

    ProcessResult(Bitmap bitmap, int color) {
      this.bitmap = bitmap;
      this.color = color;
    }
  }

  public ProcessResult process(Bitmap thumbBitmap, int faviconBgColor, float iconSize) {
    MainThread.checkMainThread();

    if (faviconBgColor == 0) {
      faviconBgColor = Color.WHITE;
    }

    return create(thumbBitmap, faviconBgColor);
  }

  private static ProcessResult create(Bitmap bitmap, int color) {
    Logger.checkNotNull(bitmap);
    Logger.check(color != 0);
    return new ProcessResult(bitmap, color);
  }
}
