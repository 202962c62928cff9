package app.bugzilla;

import java.util.List;

/** A kind of item of a connection (its bugs), with views and actions; the provider is its Database. */
public abstract class ArtifactType {
  private final Connection connection;
  private final List<String> importantActions;

  protected ArtifactType(Connection connection, Database provider, List<String> importantActions) {
    this.connection = connection;
    this.importantActions = importantActions;
  }

  public Connection getConnection() {
    return connection;
  }

  public List<String> getImportantActions() {
    return importantActions;
  }
}
