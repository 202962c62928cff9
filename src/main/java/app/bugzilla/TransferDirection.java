package app.bugzilla;

/** The lock a sync takes on its connection. */
public enum TransferDirection {
  UPLOAD, DOWNLOAD
}
