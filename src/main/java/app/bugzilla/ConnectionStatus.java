package app.bugzilla;

/** What a task reports about its connection (ConnectionHandle.setStatus). */
public enum ConnectionStatus {
  CONNECTING, READY, FAILED
}
