package app.bugzilla;

/** Stands for one connection while a task works on it, with the status the task reports. */
public interface ConnectionHandle {
  ServerConnection getConnection();

  ReadableValueModel getStatus();

  void setStatus(ConnectionStatus status);
}
