package app.bugzilla;

/** Work done in a store session. */
public interface SessionTask {
  void execute();
}
