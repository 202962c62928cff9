package app.bugzilla;

import java.util.List;

/** A connection's folder in the main window's tree: all its bugs, its queries below. */
public class FolderItem implements TreeItem {
  private final Connection connection;

  public FolderItem(Connection connection) {
    this.connection = connection;
  }

  public Connection getConnection() {
    return connection;
  }

  public List<Issue> getIssues() {
    return connection.getDatabase().getIssues();
  }

  public String toString() {
    ConnectionSettings settings = connection.getSettings();
    return connection.getName() + (settings.isProductLimited() ? " (" + String.join(", ", settings.getProducts()) + ")" : "");
  }
}
