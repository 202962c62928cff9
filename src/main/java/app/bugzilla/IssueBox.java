/*
 * Each slot is guarded by its own lock. setBug stores the bug and then, outside the lock, tells
 * the system it loaded; setCurrent stores it without any notice, and setting null gives no notice
 * either.
 */
package app.bugzilla;

/** One bug id of a sync: the bug the server sent, or its error. */
public class IssueBox {
  private final BugSystem system;
  private final Integer bugId;
  private Bug bug;
  private ErrorKind error;

  IssueBox(BugSystem system, Integer bugId) {
    this.system = system;
    this.bugId = bugId;
  }

  public Integer getBugId() {
    return bugId;
  }

  public synchronized Bug getBug() {
    return bug;
  }

  public void setBug(Bug bug) {
    synchronized (this) {
      this.bug = bug;
    }
    if (bug != null)
      system.bugLoaded(this, bug);
  }

  synchronized void setCurrent(Bug bug) {
    this.bug = bug;
  }

  public synchronized ErrorKind getError() {
    return error;
  }

  public synchronized void setError(ErrorKind error) {
    this.error = error;
  }

  public String toString() {
    return "#" + bugId;
  }
}
