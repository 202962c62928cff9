/*
 * Abstract callback: subclasses put their reaction to a change in onChange.
 */
package app.bugzilla;

public abstract class ChangeHandler {
  public abstract void onChange();
}
