package app.bugzilla;

/** How a column sorts. */
public enum SortOrder {
  NONE, ASCENDING, DESCENDING
}
