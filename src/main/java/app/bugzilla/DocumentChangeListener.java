/*
 * On any document change, enables the HTTP authentication button only while the page reports a
 * valid URL.
 */
package app.bugzilla;

import javax.swing.event.DocumentEvent;

class DocumentChangeListener extends DocumentListener {
  final NewConnectionPage owner;

  DocumentChangeListener(final NewConnectionPage owner) {
    this.owner = owner;
  }

  protected void onChange(DocumentEvent ev) {
    owner.httpAuthButton.setEnabled(owner.isUrlValid());
  }
}
