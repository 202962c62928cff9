/*
 * Opens a session on the context's source, loads the field map for the request key, applies each
 * configured command to it in order, then closes the session.
 */
package app.bugzilla;

class SessionExecutor implements SessionTask {
  final SessionContext context;

  SessionExecutor(SessionContext context) {
    this.context = context;
  }

  public void execute() {
    Session session = context.source.openSession();
    FieldMap fields = session.getFields(context.request.key);
    for (Command command : context.request.settings.commands) {
      command.apply(fields, context.source, context.request);
    }
    session.close();
  }
}
