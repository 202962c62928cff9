package app.bugzilla;

/** A change of a value. */
public interface ValueEvent {
  Object getNewValue();
}
