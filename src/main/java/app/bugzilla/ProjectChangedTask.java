/*
 * Logs the move from the old project to the context's current one. It then sets reloadAll on the
 * session storage, and that flag is the task's only effect.
 */
package app.bugzilla;

import org.almworks.util.Log;

/** The connection moved to another product: its bugs reload. */
class ProjectChangedTask implements Runnable {
  private final BugContext context;
  private final Session session;
  private final ModelKey oldProject;

  ProjectChangedTask(BugContext context, Session session, ModelKey oldProject) {
    this.context = context;
    this.session = session;
    this.oldProject = oldProject;
  }

  public void run() {
    Log.debug(context.getConnection() + ": project " + oldProject + " -> " + context.getProjectName());
    session.storage.reloadAll = true;
  }
}
