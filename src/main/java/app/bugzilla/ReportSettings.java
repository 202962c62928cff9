package app.bugzilla;

/** The HTTP settings (proxy) that a connection's server sessions use. */
final class ReportSettings {
  static final Class<ReportSettings> KEY = ReportSettings.class;
  /** Without a connection: no proxy. */
  static final ReportSettings DEFAULT = new ReportSettings(new ClientSettings());
  final ClientSettings settings;

  ReportSettings(ClientSettings settings) {
    this.settings = settings;
  }
}
