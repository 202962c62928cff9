/*
 * Copies the charset picked in a chooser into the panel's settings as the "charset" string.
 */
package app.bugzilla;

import java.awt.event.*;

class CharsetSelectionListener implements ItemListener {
  final ConnectionSettingsPanel panel;

  CharsetSelectionListener(ConnectionSettingsPanel panel) {
    this.panel = panel;
  }

  /**
   * Only SELECTED events are used, so the DESELECTED event for the previous item changes nothing.
   */
  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED)
      panel.settings.setString("charset", String.valueOf(e.getItem()));
  }
}
