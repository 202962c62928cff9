package app.bugzilla;

/** Holds one listener; StateListener.NONE when nobody listens. */
public interface ListenerSlot {
  void setListener(StateListener listener);
}
