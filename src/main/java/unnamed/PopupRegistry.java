/*
 * Tracks shown popups in a set backed by weak keys, so an entry vanishes once its popup is no
 * longer strongly referenced. Adding the same popup twice keeps one entry.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

public class PopupRegistry {
  private final Set<FloatingPopup> popups =
      Collections.newSetFromMap(new WeakHashMap<FloatingPopup, Boolean>());

  @Inject
  public PopupRegistry() {}

  public void add(FloatingPopup popup) {
    popups.add(popup);
  }

  public void remove(FloatingPopup popup) {
    popups.remove(popup);
  }
}
