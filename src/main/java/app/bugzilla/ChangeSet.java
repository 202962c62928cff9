package app.bugzilla;

/** A form's changes of a bug: the new values and the server's. */
public interface ChangeSet {
  ValueMap getNewValues();

  ValueMap getServerValues();
}
