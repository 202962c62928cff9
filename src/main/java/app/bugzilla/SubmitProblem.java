/*
 * Records when, and for which user, a draft failed to submit, together with the connector error.
 * It formats that record for display.
 */
package app.bugzilla;

import java.util.Date;

/** A bug the server refused to take. */
class SubmitProblem {
  private final long time;
  private final Connection connection;
  private final ConnectorException failure;
  private final Object key;
  private final String user;

  SubmitProblem(long time, Connection connection, ConnectorException failure, Object key, String user) {
    this.time = time;
    this.connection = connection;
    this.failure = failure;
    this.key = key;
    this.user = user;
  }

  String getMessage() {
    // Details follow the summary on their own line, and only when they are not null.
    return "The bug could not be submitted to " + connection.getName() + ":\n" + failure.getSummary()
      + (failure.getDetails() == null ? "" : "\n" + failure.getDetails());
  }

  public String toString() {
    // The message is prefixed with the time as a Date, the user and the draft key.
    return new Date(time) + " " + user + ", draft " + key + ": " + getMessage();
  }
}
