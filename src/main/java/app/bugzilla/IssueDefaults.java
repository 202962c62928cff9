package app.bugzilla;

/** The maker of HTTP clients that a connection's server sessions use. */
final class IssueDefaults {
  static final Class<IssueDefaults> KEY = IssueDefaults.class;
  /** Without a connection: a plain maker. */
  static final IssueDefaults DEFAULT = new IssueDefaults(new ClientFactory());
  final ClientFactory factory;

  IssueDefaults(ClientFactory factory) {
    this.factory = factory;
  }
}
