package app.bugzilla;

/** One error an ErrorCollector holds. */
public interface ErrorEntry {
  String getMessage();
}
