package app.bugzilla;

/** Whether a sync may go on. */
public enum SyncState {
  ACTIVE, CANCELLED;

  public boolean isActive() {
    return this == ACTIVE;
  }
}
