package app.bugzilla;

/** A connection to a server as tasks see it (Connection is one). */
public interface ServerConnection {
  String getName();

  BugzillaClient getClient() throws ConnectorException;

  Database getDatabase();
}
