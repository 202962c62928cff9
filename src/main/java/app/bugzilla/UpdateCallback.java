package app.bugzilla;

/** After a store change, the connection's views hear of it. */
class UpdateCallback implements Runnable {
  private final BugContext context;

  UpdateCallback(BugContext context) {
    this.context = context;
  }

  public void run() {
    context.getConnection().getDatabase().fireChanged();
  }
}
