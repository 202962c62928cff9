/*
 * Turns an action event into a document update by calling the listener's insertUpdate with a null
 * event, so an action gets the same handling as a text edit.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDocumentUpdater implements ActionListener {
  final DocumentListener listener;
  final NewConnectionPage owner;

  ActionDocumentUpdater(final NewConnectionPage owner, final DocumentListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public void actionPerformed(ActionEvent e) {
    listener.insertUpdate(null);
  }
}
