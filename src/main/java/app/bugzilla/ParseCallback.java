package app.bugzilla;

/** Told by a statement handler that it is done with the current statement. */
public interface ParseCallback {
  void finish();
}
