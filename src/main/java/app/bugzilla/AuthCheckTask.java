/*
 * Checks the session's credentials with a ping and hands the outcome to the Swing executor as an
 * AuthCheckCallback that holds this task. The target and label fields travel to the callback
 * through this task.
 */
package app.bugzilla;

class AuthCheckTask implements Runnable {
  final BugzillaSession session;
  final Credentials credentials;
  final Object target;
  final String label;
  final NewConnectionPage owner;

  AuthCheckTask(NewConnectionPage owner, BugzillaSession session, Credentials credentials, Object target,
    String label)
  {
    this.owner = owner;
    this.session = session;
    this.credentials = credentials;
    this.target = target;
    this.label = label;
  }

  public void run() {
    boolean alive = false;
    String errorMessage = null;
    try {
      // A ConnectorException leaves alive false and records its user message, so the callback gets
      // either success or a message.
      alive = ConnectionManager.ping(session, credentials);
    } catch (ConnectorException e) {
      errorMessage = e.getUserMessage();
    }
    // Always posted, even after an error, so the callback runs once per task.
    UiExecutors.SWING.execute(new AuthCheckCallback(this, alive, errorMessage));
  }
}
