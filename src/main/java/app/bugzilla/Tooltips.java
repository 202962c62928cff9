/*
 * Removes a text component's tooltip; DEFAULT is a shared instance.
 */
package app.bugzilla;

import javax.swing.text.JTextComponent;

final class Tooltips {
  static final Tooltips DEFAULT = new Tooltips();

  void clear(JTextComponent component) {
    component.setToolTipText(null);
  }
}
