package app.bugzilla;

import java.util.List;

/** An entry of the main window's tree; its label is toString(). */
public interface TreeItem {
  Connection getConnection();

  /** The bugs the table shows while the entry is selected. */
  List<Issue> getIssues();
}
