package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TestConnectionAction extends AbstractAction {
  final ConnectionSettingsPanel owner;

  public TestConnectionAction(ConnectionSettingsPanel owner) {
    this.owner = owner;
    putValue(NAME, Strings.localize("&Test Connection"));
    ActionShortcuts.forAction("&Test Connection").install(this);
  }

  public void actionPerformed(ActionEvent e) {
    // savedSettings is assigned before the test starts, so it holds exactly the settings object
    // handed to the tester.
    owner.savedSettings = ConnectionSettings.copyOf(owner.settings);
    owner.connectionTester.test(owner.savedSettings);
  }
}
