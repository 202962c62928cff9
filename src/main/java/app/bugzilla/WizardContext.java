package app.bugzilla;

/** What the new-connection wizard offers its pages. */
public interface WizardContext {
  /** A page made the connection: the wizard closes and the main window shows it. */
  void finish(Connection connection);
}
