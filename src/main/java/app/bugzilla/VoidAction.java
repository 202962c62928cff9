/*
 * Background task that logs the session in with the stored user and password and then verifies it,
 * skipping both steps for anonymous settings.
 */
package app.bugzilla;

import lombok.SneakyThrows;

class VoidAction implements BackgroundTask2 {
  final ConnectionTask context;

  VoidAction(ConnectionTask context) {
    this.context = context;
  }

  @SneakyThrows
  public Void runVoid() {
    if (!context.settings.isAnonymous())
      try {
        context.session.login(context.settings.getUser(), context.settings.getPassword(), null);
        context.session.verify();
      } catch (ConnectorException e) {
        // Connector failures become task failures carrying the error details.
        throw new TaskFailedException(e.getDetails());
      }
    return null;
  }

  public Object call() {
    return runVoid();
  }
}
