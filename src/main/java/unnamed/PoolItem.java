/*
 * Holds one pooled object with its fixed key and current value, and calls subclass hooks when a
 * value is set or cleared and once on release.
 */
package unnamed;

public abstract class PoolItem<T, D> {

  private D value;
  private boolean released;
  final T object;
  private int key;

  public PoolItem(T object, int key) {
    this.object = object;
    this.key = key;
  }

  public int getKey() {
    return this.key;
  }




  void clearValue() {
    D d = this.value;
    if (d != null) {
      // The hook sees the old value before it is dropped. Nothing happens when no value is set.
      onValueCleared(object, d);
      this.value = null;
    }
  }

  void setValue(D value) {
    this.value = value;
    onValueSet(object, value);
  }

  void release() {
    // Later calls return without calling onReleased again.
    if (this.released) {
      return;
    }

    this.released = true;
    onReleased(this.object);
  }

  protected abstract void onReleased(T object);
  protected abstract void onValueSet(T object, D value);

  protected abstract void onValueCleared(T object, D value);

}
