package app.bugzilla;

/** Which items of a list may show: all, or only those with the given ids. */
public interface ColumnSelection {
  boolean isRestricted();

  String[] getIds();
}
