package app.bugzilla;

/** A connection as the sync and the forms see it; Connection implements it. */
public interface BugzillaConnection extends TrackerConnection {
  /** The current ConnectionSettings as a value model. */
  ValueModel getSettingsModel();

  Connection getConnectionItem();

  Services getServices();

  /** Whether the user may see and set private comments. */
  boolean isPrivateCommentsEnabled();
}
