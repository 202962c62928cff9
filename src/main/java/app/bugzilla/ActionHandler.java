/*
 * Forwards a button or field action to the owning page's product loading; a reload is forced only
 * when the event comes from its reload button.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {
  final NewConnectionPage owner;

  ActionHandler(NewConnectionPage owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    // Identity comparison: any source other than owner.reloadButton, including null, gives a
    // non-forced load.
    owner.loadProducts(e.getSource() == owner.reloadButton);
  }
}
