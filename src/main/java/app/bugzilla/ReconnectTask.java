/*
 * Closes the given session and ignores any exception from the close.
 */
package app.bugzilla;

class ReconnectTask implements Runnable {
  final BugzillaSession session;
  final NewConnectionPage owner;

  ReconnectTask(NewConnectionPage owner, BugzillaSession session) {
    this.owner = owner;
    this.session = session;
  }

  public void run() {
    try {
      session.close();
    } catch (Exception e) {
    }
  }
}
