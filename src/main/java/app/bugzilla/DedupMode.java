package app.bugzilla;

/** How a column drops duplicate values. */
public enum DedupMode {
  NONE, BY_ID
}
