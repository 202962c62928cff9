/*
 * An immutable pair of the old and new value given to a ValueListener; ValueModel gives a new
 * listener a null old value.
 */
package app.bugzilla;

public final class ValueChange {
  private final Object oldValue;
  private final Object newValue;

  public ValueChange(Object oldValue, Object newValue) {
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public Object getOldValue() {
    return oldValue;
  }

  public Object getNewValue() {
    return newValue;
  }
}
