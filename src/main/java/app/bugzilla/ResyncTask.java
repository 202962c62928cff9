package app.bugzilla;

/** The settings changed: the next download reloads all stored bugs. */
class ResyncTask implements Runnable {
  private final BugContext context;
  private final Session session;

  ResyncTask(BugContext context, Session session) {
    this.context = context;
    this.session = session;
  }

  public void run() {
    session.storage.reloadAll = true;
  }
}
