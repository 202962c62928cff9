/*
 * Flips the page's advanced-option value; the value must be a non-null Boolean, because it is cast
 * and unboxed.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
  final NewConnectionPage owner;

  ToggleActionListener(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.advancedOption.setValue(!(Boolean) owner.advancedOption.getValue());
  }
}
