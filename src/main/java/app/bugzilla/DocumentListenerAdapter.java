/*
 * Routes every document change to the subclass's onDocumentChanged.
 */
package app.bugzilla;

import javax.swing.event.DocumentEvent;

public abstract class DocumentListenerAdapter extends DocumentListener {
  protected abstract void onDocumentChanged(DocumentEvent e);

  protected void onChange(DocumentEvent e) {
    onDocumentChanged(e);
  }
}
