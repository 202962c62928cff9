/*
 * Helpers for Swing documents: replace the whole text, and attach a listener that is removed when
 * a lifespan ends. A BadLocationException is rethrown unchecked.
 */
package app.bugzilla;

import javax.swing.text.*;

import org.almworks.util.detach.*;

public final class DocumentUtil {
  private DocumentUtil() {
  }

  public static void setText(Document document, String text) {
    try {
      // The replacement is two edits, so listeners see a removal and then an insert, with the
      // document briefly empty in between.
      document.remove(0, document.getLength());
      document.insertString(0, text, null);
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The listener stays attached until the lifespan detaches.
   */
  public static void addListener(Lifespan life, final Document document, final javax.swing.event.DocumentListener listener) {
    document.addDocumentListener(listener);
    life.add(new Detach() {
      protected void doDetach() {
        document.removeDocumentListener(listener);
      }
    });
  }
}
