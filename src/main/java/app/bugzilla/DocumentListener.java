/*
 * Adapts Swing's document listener so that inserts, removals and attribute changes all reach one
 * onChange method.
 */
package app.bugzilla;

import javax.swing.event.DocumentEvent;

public abstract class DocumentListener implements javax.swing.event.DocumentListener {
  public void insertUpdate(DocumentEvent e) {
    onChange(e);
  }

  public void removeUpdate(DocumentEvent e) {
    onChange(e);
  }

  public void changedUpdate(DocumentEvent e) {
    onChange(e);
  }

  protected abstract void onChange(DocumentEvent e);
}
