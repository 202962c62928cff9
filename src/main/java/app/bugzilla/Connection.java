package app.bugzilla;

import java.io.File;
import java.io.IOException;

/** One connection to a Bugzilla server: its settings, its server session and its local store. */
public class Connection {
  private final Workspace workspace;
  private final File folder;
  private final Configuration configuration;
  private final Database database = new Database(this);
  private BugzillaClient client;

  Connection(Workspace workspace, File folder, Configuration configuration) {
    this.workspace = workspace;
    this.folder = folder;
    this.configuration = configuration;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  public String getId() {
    return configuration.getString("id", null);
  }

  public String getName() {
    return getSettings().getName();
  }

  public Configuration getConfiguration() {
    return configuration;
  }

  public ConnectionSettings getSettings() {
    return new ConnectionSettings(configuration);
  }

  public Database getDatabase() {
    return database;
  }

  /** The server session, made and logged in on first use. */
  public synchronized BugzillaClient getClient() throws ConnectorException {
    if (client == null) {
      ConnectionSettings settings = getSettings();
      BugzillaClient c;
      try {
        c = new BugzillaClient(settings.getBaseUrl(), ServiceLocator.getService(ClientFactory.class),
          ServiceLocator.getService(ClientSettings.class), settings.hasCharset() ? settings.getCharset() : null,
          settings.isIgnoreProxy());
      } catch (java.net.MalformedURLException | UrlException e) {
        throw new ConnectorException("Bad URL", e.getMessage());
      }
      if (!settings.isAnonymous()) {
        c.login(settings.getUser(), settings.getPassword(), null);
        c.verify();
      }
      client = c;
    }
    return client;
  }

  /** Settings changed: the next server call logs in anew. */
  public synchronized void resetClient() {
    client = null;
  }

  public void save() throws IOException {
    folder.mkdirs();
    configuration.save(new File(folder, "settings.properties"));
    resetClient();
  }

  public String toString() {
    return getName();
  }
}
