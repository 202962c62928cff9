package app.bugzilla;

import javax.swing.BorderFactory;
import javax.swing.text.JTextComponent;

/** Read-only text that looks like a label but can be selected and copied. */
final class TextFieldStyle {
  static void apply(JTextComponent c) {
    c.setEditable(false);
    c.setOpaque(false);
    c.setBorder(BorderFactory.createEmptyBorder());
  }
}
