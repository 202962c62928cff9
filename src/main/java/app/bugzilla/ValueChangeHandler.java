package app.bugzilla;

/** Hears the changes of a value model as ValueEvents. */
public abstract class ValueChangeHandler extends ValueListener {
  public void valueChanged(ValueChange change) {
    applyChange(change::getNewValue);
  }

  public abstract void applyChange(ValueEvent event);
}
