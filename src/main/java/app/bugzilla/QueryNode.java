package app.bugzilla;

/** A query under its connection in the main window's tree (MainWindow.addQuery); it lists the bugs it found. */
public interface QueryNode extends TreeItem {
  /** The query's own values (product, status, keyword, ...), held as the fields of a bug that is never stored. */
  Issue getData();
}
