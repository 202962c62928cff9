/*
 * Collects actions and label text into one JPopupMenu that callers read from popup.
 */
package app.bugzilla;

import javax.swing.*;

/** Fills a node's popup menu. */
public class MenuBuilder {
  final JPopupMenu popup = new JPopupMenu();

  public void setLabel(JLabel label) {
    popup.setLabel(label.getText());
  }

  public void add(Action action) {
    popup.add(action);
  }
}
