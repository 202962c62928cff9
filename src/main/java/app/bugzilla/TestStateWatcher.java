/*
 * Refreshes the settings panel's test status on every value change, whatever the new value is.
 */
package app.bugzilla;

class TestStateWatcher extends ValueListener {
  final ConnectionSettingsPanel panel;

  TestStateWatcher(ConnectionSettingsPanel panel) {
    this.panel = panel;
  }

  public void valueChanged(ValueChange change) {
    panel.refreshTestStatus();
  }
}
