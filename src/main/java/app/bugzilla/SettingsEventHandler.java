package app.bugzilla;

/** Edited settings may differ from the tested ones: the page shows its test status again. */
class SettingsEventHandler implements Refreshable {
  final ConnectionSettingsPanel panel;

  SettingsEventHandler(ConnectionSettingsPanel panel) {
    this.panel = panel;
  }

  public void refresh() {
    panel.refreshTestStatus();
  }
}
