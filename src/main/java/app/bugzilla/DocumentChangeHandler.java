/*
 * Restarts the owner's reload timer on document edits, but only while the URL is valid.
 */
package app.bugzilla;

import javax.swing.event.DocumentEvent;

class DocumentChangeHandler extends DocumentListener {
  final NewConnectionPage owner;

  DocumentChangeHandler(NewConnectionPage owner) {
    this.owner = owner;
  }

  protected void onChange(DocumentEvent e) {
    if (owner.isUrlValid()) {
      // Each valid edit restarts the timer, so typing keeps putting the reload off.
      owner.reloadTimer.restart();
    }
  }
}
