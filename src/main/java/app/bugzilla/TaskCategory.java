package app.bugzilla;

/** What a background task waits on. */
public enum TaskCategory {
  NETWORK, LOCAL
}
