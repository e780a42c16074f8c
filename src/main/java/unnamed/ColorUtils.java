/*
 * Picks one of two color resources so that foreground colors contrast with a given background,
 * using the mean of the background's RGB channels and its red and green levels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

public class ColorUtils {
  public static int averageBrightness(int color) {
    int total = Color.red(color) + Color.green(color) + Color.blue(color);
    // Takes the mean of the three channels and rounds it, so pure red (255,0,0) gives 85.
    return Math.round(total / 3f);
  }

  public static int pickContrastingColor(Context context, int background, int dark, int light) {
    Resources resources = context.getResources();
    // The dark resource is chosen only when the mean is below 170 and red or green is below 170.
    // Pure red gives dark, while yellow (mean 170) and white give light. dark and light are
    // resource ids, not color values.
    final boolean blackOnRed = averageBrightness(background) < 170;
    final boolean darkColorOnBlackOnRed =
        Color.red(background) < 170 || Color.green(background) < 170;
    if (blackOnRed && darkColorOnBlackOnRed) {
      return resources.getColor(dark);
    } else {
      return resources.getColor(light);
    }
  }
}
