package app.bugzilla;

/** What the parts of one connection look up: its stored settings and the program's services. */
class ConnectionContext {
  /** The kind users are of, which user attributes refer to; its id is "user". */
  static final ConnectionContext USER_KIND = new ConnectionContext(null);
  final Connection connection;
  final Users users = new Users();

  ConnectionContext(Connection connection) {
    this.connection = connection;
  }

  Object getId() {
    return connection == null ? users.reference : connection.getId();
  }

  /** The id of an attribute of the connection's schema, e.g. "1:attribute:type". */
  Object attributeId(String name) {
    return getId() + ":attribute:" + name;
  }

  <T> T get(Class<T> role) {
    return role == ConnectionConfig.class ? role.cast(connection.getConfiguration()) : ServiceLocator.get(role);
  }
}
