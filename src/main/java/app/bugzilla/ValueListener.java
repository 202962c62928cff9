/*
 * A callback for a value-model change, receiving the old and new values.
 */
package app.bugzilla;

public abstract class ValueListener {
  public abstract void valueChanged(ValueChange change);
}
