/*
 * Moves keyboard focus to the panel's URL combo box when it has URL choices, and otherwise to the
 * plain URL field.
 */
package app.bugzilla;

class UrlFocusRequester implements Runnable {
  final ConnectionSettingsPanel panel;

  UrlFocusRequester(ConnectionSettingsPanel panel) {
    this.panel = panel;
  }

  public void run() {
    (panel.hasUrlChoices() ? panel.urlComboBox : panel.urlField).requestFocusInWindow();
  }
}
