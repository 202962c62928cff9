/*
 * Error entry for a bug the server refused. Its message names the connection, the bug key, the
 * error and, when known, the user.
 */
package app.bugzilla;

/** The server refused a bug of the store. */
public class BugLoadProblem implements ErrorEntry {
  private final long time;
  private final Connection connection;
  final Object bugKey;
  private final ErrorKind error;
  private final String user;

  public BugLoadProblem(long time, Connection connection, Object bugKey, ErrorKind error, String user) {
    this.time = time;
    this.connection = connection;
    this.bugKey = bugKey;
    this.error = error;
    this.user = user;
  }

  public long getTime() {
    return time;
  }

  public ErrorKind getError() {
    return error;
  }

  public String getMessage() {
    return toString();
  }

  public String toString() {
    // A null user leaves off the " for ..." suffix.
    return connection + ": bug " + bugKey + ": " + error + (user == null ? "" : " for " + user);
  }
}
