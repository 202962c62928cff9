package app.bugzilla;

/** A sync item of one bug. */
public interface IssueItem extends SyncItem {
  BugKey getKey();
}
