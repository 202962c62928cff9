package app.bugzilla;

import java.util.*;

/** The local changes of one bug on their way to the server; locked while they upload. */
public class UploadItem implements IssueItem {
  private final Issue issue;
  private final Map<String, List<String>> changes;
  private volatile boolean locked;

  public UploadItem(Issue issue) {
    this.issue = issue;
    changes = issue.getChanges();
  }

  public Issue getIssue() {
    return issue;
  }

  public Map<String, List<String>> getChanges() {
    return changes;
  }

  public BugKey getKey() {
    return new BugKey(issue);
  }

  public boolean isLocked() {
    return locked;
  }

  void setLocked(boolean locked) {
    this.locked = locked;
  }

  public String toString() {
    return getKey() + " " + changes.keySet();
  }
}
