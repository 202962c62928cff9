/*
 * Creates a TimezoneUpdater on each change; its constructor stores the selected zone in the
 * panel's settings.
 */
package app.bugzilla;

class TimezoneChangeListener extends ChangeHandler {
  final ConnectionSettingsPanel panel;

  TimezoneChangeListener(ConnectionSettingsPanel panel) {
    this.panel = panel;
  }

  public void onChange() {
    new TimezoneUpdater(panel);
  }
}
