/*
 * Builds a StaticLayout that ellipsizes at the end and, where the platform allows, stops at
 * maxLines. Above API 22 the public builder does this; older levels use a non-public 13-argument
 * constructor found by reflection once and cached in static fields. If that lookup or the call
 * fails, the public constructor is used, which takes no line limit.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class StaticLayoutCompat {

  private static final Object lock = new Object();
  /**
   * Set only after the cached fields and read without the lock, so later calls skip
   * synchronization; set in finally, so a failed lookup is never retried.
   */
  private static volatile boolean reflectionReady;
  private static Constructor<StaticLayout> constructor;
  /**
   * Only its length is read later; each call fills a new array rather than this shared one.
   */
  private static Object[] args;
  private static Object defaultDirection;

  private StaticLayoutCompat() {}

  public static Layout create(CharSequence source, TextPaint paint,
      Layout.Alignment alignment, int width, int maxLines) {
    if (Build.VERSION.SDK_INT > 22) {
      return StaticLayout.Builder.obtain(source, 0, source.length(), paint, width)
          .setAlignment(alignment).setLineSpacing(0.0f, 1.0f)
          .setEllipsize(TextUtils.TruncateAt.END).setMaxLines(maxLines).build();
    }
    // This path passes spacing multiplier 1.0, extra spacing 0.0 and padding on, matching the
    // builder's spacing, and reuses width as the ellipsized width.
    return createReflective(source, width, paint, alignment, 1.0f, 0.0f, true, TextUtils.TruncateAt.END, width, maxLines);
  }

  /** Uses the hidden StaticLayout constructor with maxLines when available. */
  private static Layout createReflective(CharSequence source,
      int width, TextPaint paint, Layout.Alignment align,
      float spacingmult, float spacingadd, boolean includepad,
      TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines) {
    ensureReflection();
    // All three are null after a failed lookup; any one missing sends the call to the public
    // constructor.
    if (constructor != null && args != null && defaultDirection != null) {
      try {
        final Object[] args = new Object[StaticLayoutCompat.args.length];
        args[0] = source;
        args[1] = 0;
        args[2] = source.length();
        args[3] = paint;
        args[4] = width;
        args[5] = align;
        // The reflective constructor takes a text direction in this slot, which the public one
        // lacks; first-strong with a left-to-right default is passed.
        args[6] = defaultDirection;
        args[7] = spacingmult;
        args[8] = spacingadd;
        args[9] = includepad;
        args[10] = ellipsize;
        args[11] = ellipsizedWidth;
        args[12] = maxLines;

        return constructor.newInstance(args);
      } catch (Exception e) {
        // A reflective failure is logged and falls through to the public constructor, dropping
        // maxLines.
        Logger.fail(e);
      }
    }
    return new StaticLayout(source, 0, source.length(), paint, width, align,
        spacingmult, spacingadd, includepad, ellipsize, ellipsizedWidth);
  }

  private static void ensureReflection() {
    if (reflectionReady) {
      return;
    }
    // The second check under the lock stops two threads that both missed the flag from running
    // initReflection twice.
    synchronized (lock) {
      if (reflectionReady) {
        return;
      }
      initReflection();
    }
  }

  private static void initReflection() {
    try {
      Class<?> textDirClass = getDirectionHeuristicClass();
      Class<?>[] argTypes = new Class<?>[] {
          CharSequence.class, Integer.TYPE, Integer.TYPE,
          TextPaint.class, Integer.TYPE, Layout.Alignment.class,
          textDirClass, Float.TYPE, Float.TYPE,
          Boolean.TYPE, TextUtils.TruncateAt.class, Integer.TYPE,
          Integer.TYPE};
      // getDeclaredConstructor also finds non-public constructors; setAccessible lets newInstance
      // call it.
      constructor = StaticLayout.class.getDeclaredConstructor(argTypes);
      constructor.setAccessible(true);
      args = new Object[argTypes.length];
      defaultDirection = getDefaultDirection();
    } catch (final Exception e) {
      constructor = null;
      args = null;
      defaultDirection = null;
    } finally {
      reflectionReady = true;
    }
  }

  @SuppressLint("NewApi")
  private static Class<?> getDirectionHeuristicClass()
      throws ClassNotFoundException {
    if (Build.VERSION.SDK_INT >= 18) {
      return TextDirectionHeuristic.class;
    }
    // Below API 18 the direction types are loaded by name instead of being referenced directly.
    return (StaticLayoutCompat.class.getClassLoader().loadClass(
        "android.text.TextDirectionHeuristic"));
  }

  @SuppressLint("NewApi")
  private static Object getDefaultDirection()
      throws IllegalAccessException, NoSuchFieldException,
      ClassNotFoundException {
    if (Build.VERSION.SDK_INT >= 18) {
      return TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }
    Class<?> directionsClass = Object.class.getClassLoader().loadClass(
        "android.text.TextDirectionHeuristics");
    // For a static field Field.get ignores its argument and returns the constant.
    return directionsClass.getField("FIRSTSTRONG_LTR").get(directionsClass);
  }

}
