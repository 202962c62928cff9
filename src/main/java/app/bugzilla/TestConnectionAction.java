/*
 * Swing action that starts a connection test on its settings panel when triggered.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TestConnectionAction extends AbstractAction {
  final ConnectionSettingsPanel owner;

  public TestConnectionAction(ConnectionSettingsPanel owner) {
    this.owner = owner;
    putValue(NAME, Strings.localize("&Test Connection"));
    // The same label text, with its mnemonic marker, also serves as the key for finding this
    // action's keyboard shortcut.
    ActionShortcuts.forAction("&Test Connection").install(this);
  }

  public void actionPerformed(ActionEvent e) {
    owner.startTest();
  }
}
