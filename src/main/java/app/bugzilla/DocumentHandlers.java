/*
 * Wraps a Swing document as a DocumentHandler that reads the whole text at every call, so later
 * edits show up. A BadLocationException is rethrown as IllegalStateException.
 */
package app.bugzilla;

import javax.swing.text.*;

final class DocumentHandlers {
  private DocumentHandlers() {
  }

  static DocumentHandler forDocument(final Document document) {
    return () -> {
      try {
        return document.getText(0, document.getLength());
      } catch (BadLocationException e) {
        throw new IllegalStateException(e);
      }
    };
  }
}
