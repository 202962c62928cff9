package app.bugzilla;

/** The stored bugs of a connection by id. */
public interface BugDataProvider {
  Issue getIssue(int id);
}
