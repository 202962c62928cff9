package app.bugzilla;

/** A value made on first get by create, then kept. */
public abstract class Lazy {
  private Object value;
  private boolean made;

  public synchronized Object get() {
    if (!made) {
      value = create();
      made = true;
    }
    return value;
  }

  protected abstract Object create();
}
