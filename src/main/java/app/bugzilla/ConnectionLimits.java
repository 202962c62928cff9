package app.bugzilla;

/**
 * The edition's single-connection rule. It applies on every start, to every server address; no
 * setting switches it off. A connection being edited counts among the workspace's connections.
 */
class ConnectionLimits {
  static int instanceCount;

  /** The program has no offline mode, so the rule is always checked. */
  static boolean isOnline() {
    return true;
  }

  static boolean hasOption(String url) {
    return true;
  }

  /** A connection exists already (for a new one: it would be the second). */
  static boolean anyEnabled() {
    return connectionCount() > 0;
  }

  /** Besides the connection being edited there is another one. */
  static boolean hasMultipleEnabled() {
    return connectionCount() > 1;
  }

  private static int connectionCount() {
    Workspace workspace = ServiceLocator.get(Workspace.class);
    return workspace == null ? 0 : workspace.getConnections().size();
  }
}
