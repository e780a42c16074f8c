/*
 * Collects distinct names into a set. The constructor sets generation from computeGeneration,
 * which returns 1 unless a subclass overrides it, before any addName call can run; with the
 * default, every name is therefore stored at once and pendingNames stays empty.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class StringRegistry {
  private long generation;
  private final ListenerSet<Listener> listeners;
  private final Set<String> pendingNames;
  private final Set<String> names;
  private final int version;

  public StringRegistry(int version) {
    listeners = new ListenerSet<>();
    pendingNames = new HashSet<>();
    names = new HashSet<>();

    this.version = version;
    init();
    flushPending();
  }

  public void addName(String name) {
    if (generation == 0) {
      pendingNames.add(name);
    } else {
      registerName(name);
    }
  }

  private void init() {
    Logger.check(generation == 0);
    generation = computeGeneration();
  }

  private void flushPending() {
    for(String name: pendingNames) {
      registerName(name);
    }
    pendingNames.clear();
  }

  /**
   * Requires a nonzero generation, which is why addName queues names until one is set.
   */
  private void registerName(String name) {
    Logger.check(generation != 0);
    if (!names.contains(name)) {
      names.add(name);
    }
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  protected long computeGeneration() {
    return 1;
  }

  public interface Listener {

  }
}
