/*
 * Action listener that asks the public Bugzilla form to connect on every action event.
 */
package app.bugzilla;

import java.awt.event.*;

class FormConnectListener implements ActionListener {
  final PublicBugzillaForm owner;

  FormConnectListener(PublicBugzillaForm owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.connect();
  }
}
