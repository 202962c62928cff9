/*
 * Background task that pings the server with the connection's session and settings, and fails the
 * task with a message naming the configured bug limit when the ping returns false.
 */
package app.bugzilla;

import lombok.SneakyThrows;

class BugCountCheckAction implements BackgroundTask2 {
  final ConnectionTask context;

  BugCountCheckAction(ConnectionTask context) {
    this.context = context;
  }

  @SneakyThrows
  public Void checkBugLimit() {
    try {
      if (!(ConnectionManager.ping(context.session, context.settings))) {
        String limitString = ((BugLimitSettings) ServiceLocator.get(BugLimitSettings.class)).getLimit();
        throw new TaskFailedException(
          (("The number of bugs in the selected product exceeds " + limitString) + " limit"));
      }
    } catch (ConnectorException e) {
      // Connector errors also become task failures, carrying only the error summary.
      throw new TaskFailedException(e.getSummary());
    }
    return null;
  }

  public Object call() {
    return checkBugLimit();
  }
}
