/*
 * View helpers: a typed findViewById wrapper, hit-testing a touch against a view's translated
 * bounds, and a key handler base class that tracks a key from its first down to its up.
 */
package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtils {

  /**
   * Shared scratch rect, so isTouchInsideOffset must be called from one thread at a time.
   */
  private static final Rect tmpRect = new Rect();

  @SuppressWarnings("unchecked")
  public static <T extends View> T findViewOrThrow(View view, int id) {
    View foundView = view.findViewById(id);
    // The message is built before the result is checked, and getResourceEntryName throws
    // Resources.NotFoundException for an id with no resource entry.
    String readableViewName = view.getResources().getResourceEntryName(id)
        + " was not found in layout";
    Assertions.checkNotNull(readableViewName, foundView);
    return (T) foundView;
  }

  public static boolean isTouchInside(View view, MotionEvent motionEvent) {
    return isTouchInsideOffset(view, motionEvent, 0, 0);
  }

  public static boolean isTouchInsideOffset(View view, MotionEvent motionEvent, int deltaX, int deltaY) {
    // Example: left 10, translationX 5.7, width 100 gives 15..115; deltaX 20 shifts it to 35..135,
    // where x 134 is inside and 135 is not, as Rect.contains excludes the right edge. The event
    // must be in the parent's coordinates.
    tmpRect.left = (int) (view.getLeft() + view.getTranslationX());
    tmpRect.top = (int) (view.getTop() + view.getTranslationY());
    tmpRect.right = tmpRect.left + view.getWidth();
    tmpRect.bottom = tmpRect.top + view.getHeight();
    tmpRect.offset(deltaX, deltaY);
    return tmpRect.contains((int) motionEvent.getX(), (int) motionEvent.getY());
  }

  public static abstract class KeyEventHandler {

    public final boolean dispatchKeyEvent(View view, final KeyEvent event) {
      // A first ACTION_DOWN starts tracking and is consumed without onKeyDown; the matching
      // uncanceled ACTION_UP goes to onKeyUp. Repeats, canceled or untracked ups, other actions,
      // and every event when shouldTrack is false or the view has no dispatcher state go to
      // onKeyDown.
      if (shouldTrack(event)) {
        KeyEvent.DispatcherState dispatcherState = view.getKeyDispatcherState();
        if (dispatcherState == null) {
          return onKeyDown(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
          dispatcherState.startTracking(event, view);
          return true;
        } else if (event.getAction() == KeyEvent.ACTION_UP && dispatcherState.isTracking(event) && !event.isCanceled()) {
          return onKeyUp(event);
        }
      }
      return onKeyDown(event);
    }

    protected boolean shouldTrack(KeyEvent event) {
      return true;
    }

    protected abstract boolean onKeyDown(KeyEvent event);

    protected abstract boolean onKeyUp(KeyEvent event);
  }
}
