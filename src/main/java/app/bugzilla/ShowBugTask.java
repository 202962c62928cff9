/*
 * When run, asks the viewer reached through the listener's owner to show the given bug id on that
 * owner's connection.
 */
package app.bugzilla;

class ShowBugTask implements Runnable {
  final String bugId;
  final ProductListener owner;

  ShowBugTask(ProductListener productListener, String bugId) {
    this.owner = productListener;
    this.bugId = bugId;
  }

  public void run() {
    owner.owner.viewer.show(owner.owner.connection, bugId);
  }
}
