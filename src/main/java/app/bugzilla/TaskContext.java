package app.bugzilla;

/** What a background task runs against. */
public interface TaskContext {
  Connection getConnection();

  void reportError(ConnectorException error);
}
