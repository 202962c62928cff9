package app.bugzilla;

import java.io.*;

/** One connection to a Bugzilla server: its settings, its server session and its local store. */
public class Connection implements ServerConnection, BugzillaConnection {
  private final Workspace workspace;
  private final File folder;
  private final Configuration configuration;
  private final Database database = new Database(this);
  private BugzillaClient client;
  private volatile SyncContext synchronizer;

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

  public ValueModel getSettingsModel() {
    return ValueModel.create(getSettings(), false);
  }

  /** Learned from the private comments the server sent (PrivacyOptions). */
  public boolean isPrivateCommentsEnabled() {
    for (Issue issue : database.getIssues())
      for (Comment c : issue.getComments())
        if (c.isPrivate())
          new PrivacyOptions(configuration).learn(true);
    return new PrivacyOptions(configuration).isAccessible();
  }

  /** The logged-in user (a UserInfo). */
  public ValueModel getUserModel() {
    return ValueModel.create(new CurrentUser(this), false);
  }

  /** The running (or last) sync of this connection, null before the first. */
  public SyncContext getSynchronizer() {
    return synchronizer;
  }

  void setSynchronizer(SyncContext sync) {
    synchronizer = sync;
  }

  public ConnectionState getState() {
    SyncContext sync = synchronizer;
    return sync == null ? ConnectionState.NOT_STARTED : sync.getConnectionState();
  }

  /** The connection as its bug type knows it. */
  public Connection getConnectionItem() {
    return this;
  }

  /** Where its bugs are stored. */
  public Database getProvider() {
    return database;
  }

  /** The services of its views. */
  public Services getServices() {
    return ViewRegistry.of(this).services;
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
    lifecycle.cycle();
  }

  private final org.almworks.util.detach.Lifecycle lifecycle = new org.almworks.util.detach.Lifecycle();

  /** Its lifespan ends when the settings change (resetClient), cutting the waits for the old session. */
  public org.almworks.util.detach.Lifecycle getLifecycle() {
    return lifecycle;
  }

  /** Throws unless the connection is still in its workspace. */
  public void ensureOpen() throws ConnectionException {
    if (!workspace.getConnections().contains(this))
      throw new ConnectionException("Connection closed", getName() + " is no longer in the workspace");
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
