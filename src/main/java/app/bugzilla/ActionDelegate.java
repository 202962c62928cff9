/*
 * Forwards every action event, whatever its details, to the owning SandboxPanel's
 * connectToSelected.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
  final SandboxPanel owner;

  ActionDelegate(SandboxPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.connectToSelected();
  }
}
