package app.bugzilla;

/** Ids of the status actions of the bug menu; the edit job registers actions under them (ActionMenu.register). */
final class BugStateActions {
  static final String RESOLVE = "Bug.Resolve";
  static final String REOPEN = "Bug.Reopen";
  static final String REASSIGN = "Bug.Reassign";
  static final String MARK_DUPLICATE = "Bug.MarkDuplicate";
  static final String VERIFY = "Bug.Verify";
  static final String CLOSE = "Bug.Close";
}
