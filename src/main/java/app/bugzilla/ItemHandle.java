package app.bugzilla;

/** A reference to a stored bug. */
public interface ItemHandle {
  Issue getIssue();
}
